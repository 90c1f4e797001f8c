/*
 * Binds a list of IntegralItemData into the item_integral layout. Each row resolves its title and
 * description from string resource ids through the adapter's context, and shows the icon resource.
 * The list and context are handed to BaseRecycleAdapter, which owns mList and mContext.
 */
package com.heytap.smarthome.me.adapter;

import android.content.Context;

import com.heytap.smarthome.base.BaseRecycleAdapter;
import com.heytap.smarthome.base.BaseRecycleViewHolder;
import com.heytap.smarthome.me.data.IntegralItemData;
import com.heytap.smarthome.minerouter.R;

import java.util.List;

public class IntegralAdapter extends BaseRecycleAdapter<IntegralItemData> {


    public IntegralAdapter(List<IntegralItemData> data, Context context) {
        super(context, data);
    }

    /**
     * Returns null instead of throwing when the position falls outside the list.
     */
    public IntegralItemData getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_integral;
    }

    @Override
    public void bindHolder(BaseRecycleViewHolder viewHolder, IntegralItemData data, int position) {
        // Both texts are looked up by resource id, so items must carry a valid descResId, which is
        // set only by the int-description constructor.
        viewHolder.setTextView(R.id.me_integral_title, mContext.getResources().getString(data.nameResId))
                .setTextView(R.id.me_integral_des, mContext.getResources().getString(data.descResId))
                .setImageView(R.id.me_integral_icon, data.iconResId);
    }
}
