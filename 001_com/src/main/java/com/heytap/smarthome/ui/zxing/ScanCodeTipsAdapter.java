/*
 * Supplies image rows for a scan-tips list: every item uses one layout, and each string in the
 * data list is handed to the holder's loadImageView for the iv_icon view.
 */
package com.heytap.smarthome.ui.zxing;

import android.content.Context;

import com.heytap.smarthome.base.BaseRecycleAdapter;
import com.heytap.smarthome.base.BaseRecycleViewHolder;
import com.heytap.smarthome.mainrouter.R;

import java.util.List;

public class ScanCodeTipsAdapter extends BaseRecycleAdapter<String> {

    /**
     * The arguments reach the base class in the opposite order, context first.
     */
    public ScanCodeTipsAdapter(List<String> data, Context context) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.capture_tips_more_dialog_img_item_layout;
    }

    @Override
    public void bindHolder(BaseRecycleViewHolder viewHolder, String item, int position) {
        viewHolder.loadImageView(R.id.iv_icon, item);
    }
}
