/*
 * Feeds a RecyclerView with ExternPullDevice items, each shown as an icon and a name from
 * bind_account_extern_list_item. setDatas replaces the adapter's own list and refreshes the view.
 * The overridden Def methods then read that list through getDefItemCount, getDefItemViewType and
 * getItem.
 */
package com.heytap.smarthome.ui.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.ExternPullDevice;
import com.heytap.smarthome.opensdk.glide.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class BindAccountFinishAdapter extends BaseRecyclerViewAdapter {

    /**
     * The adapter owns this list: setDatas copies items into it rather than keeping the caller's
     * list.
     */
    private final List<ExternPullDevice> mData = new ArrayList<>();

    public BindAccountFinishAdapter(Activity activity) {
        super(activity);
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.bind_account_extern_list_item, parent, false);
        BindViewHolder viewHolder = new BindViewHolder(convertView);
        convertView.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BindViewHolder viewHolder = (BindViewHolder) holder;
        // The position is stored on the row layout under view_id_position before the null check,
        // so it is set even when the item is null.
        viewHolder.itemLayout.setTag(R.id.view_id_position, position);
        ExternPullDevice externDevice = (ExternPullDevice) getItem(position);
        if (externDevice == null) {
            return;
        }
        if (!TextUtils.isEmpty(externDevice.getIcon())) {
            ImageManager.getInstance().loadImage(mContext, viewHolder.ivIcon, externDevice.getIcon());
        }

        if (!TextUtils.isEmpty(externDevice.getName())) {
            viewHolder.tvName.setText(externDevice.getName());
        }

    }


    class BindViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView ivIcon;
        TextView tvName;

        public BindViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public void setDatas(List<ExternPullDevice> datas) {
        mData.clear();
        // A null or empty list leaves mData empty, which clears the list on screen.
        if (!ListUtils.isNullOrEmpty(datas)) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<ExternPullDevice> getDatas() {
        return mData;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    @Override
    public int getDefItemCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        // Positions past the end return null instead of throwing. With 3 items, position 3 fails
        // the test 3 <= 2; with no items, position 0 fails 0 <= -1.
        if (position <= getDefItemCount() - 1) {
            return mData.get(position);
        }

        return null;
    }
}
