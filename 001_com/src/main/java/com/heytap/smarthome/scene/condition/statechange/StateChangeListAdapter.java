/*
 * Binds state-change entries into cards. A normal item gets its title, description and description
 * colour. The row, its texts and its check box are then enabled or disabled from the entry's
 * conflict flag. Items with other layouts are left unbound.
 */
package com.heytap.smarthome.scene.condition.statechange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseRecycleAdapter;
import com.heytap.smarthome.base.BaseRecycleViewHolder;
import com.heytap.smarthome.scene.locationScene.model.BaseType;
import com.heytap.smarthome.scenerouter.R;

import java.util.List;

public class StateChangeListAdapter extends BaseRecycleAdapter<BaseType> {
    public StateChangeListAdapter(List<BaseType> list, Context context) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The view type is used as an index into mList, so it must be a valid list position.
        return mList.get(viewType).getLayoutId();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void bindHolder(BaseRecycleViewHolder viewHolder, BaseType item, int position) {
        if (item.getLayoutId() == R.layout.scene_statechange_normal_item) {
            viewHolder.setTextView(R.id.title, item.getTitle())
                    .setTextView(R.id.description, item.getDesc())
                    .setTextColor(R.id.description, R.color.text_black_alpha_55);
            // Both branches set every view explicitly, because a recycled holder keeps the enabled
            // state from its previous item.
            if (mList.get(position).isConflict()) {
                viewHolder.itemView.setEnabled(false);
                ((TextView) viewHolder.getView(R.id.title)).setEnabled(false);
                ((TextView) viewHolder.getView(R.id.description)).setEnabled(false);
                ((AppCompatCheckBox) viewHolder.getView(R.id.check_text)).setEnabled(false);
            } else {
                viewHolder.itemView.setEnabled(true);
                ((TextView) viewHolder.getView(R.id.title)).setEnabled(true);
                ((TextView) viewHolder.getView(R.id.description)).setEnabled(true);
                ((AppCompatCheckBox) viewHolder.getView(R.id.check_text)).setEnabled(true);

            }
            NearCardListHelper.setItemCardBackground(viewHolder.itemView, 4);
        }
    }

}
