/*
 * A RecyclerView adapter that shows RemainDevice items as icon and name rows, with a single view
 * type. The adapter keeps its own list. setDevices copies items into it and refreshes, while
 * replaceDevices copies without notifying. getDevices returns that internal list itself, so
 * changes made through it reach the adapter without any notification.
 */
package com.heytap.smarthome.ui.group.pendingdevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.network.application.bo.entity.RemainDevice;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class PendingDeviceAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private static final String logTag = "PendingDeviceAdapter";
    public static final int VIEW_TYPE_DEVICE = 1;
    private List<RemainDevice> devices = new ArrayList();

    public PendingDeviceAdapter(Context context) {
        super(context);
    }

    public void setDevices(List<RemainDevice> devices) {
        // Copies into the adapter's own list, so later changes to the caller's list are not shown.
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * Replaces the items without calling notifyDataSetChanged().
     */
    public void replaceDevices(List<RemainDevice> devices) {
        // The caller must send a RecyclerView notify afterwards, or rows already bound stay stale.
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public RemainDevice getItem(int position) {
        // position must be between 0 and size minus 1.
        return devices.get(position);
    }

    @Override
    public int getDefItemCount() {
        return devices.size();
    }

    public List<RemainDevice> getDevices() {
        return this.devices;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LogUtil.log(logTag, "onCreateDefViewHolder viewType:" + viewType);
        // Only VIEW_TYPE_DEVICE produces a holder, and getDefItemViewType returns only that type.
        RecyclerView.ViewHolder viewholder = null;
        if (viewType == VIEW_TYPE_DEVICE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pending_device_adapter_item, parent, false);
            viewholder = new DeviceViewHolder(view);
            // The holder is also stored as the item view's tag.
            view.setTag(viewholder);
        }
        return viewholder;
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RemainDevice entity = getItem(position);
        // The cast relies on onCreateDefViewHolder creating only DeviceViewHolder.
        DeviceViewHolder viewHolderEntity = (DeviceViewHolder) holder;
        // The image is loaded with the application context rather than mContext.
        ImageManager.getInstance().loadImage(AppUtil.getAppContext(), viewHolderEntity.iconView,
                entity.getIcon());
        viewHolderEntity.titleView.setText(entity.getName());
    }

    @Override
    protected int getDefItemViewType(int position) {
        return VIEW_TYPE_DEVICE;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private View llItem;
        private TextView titleView;
        private ImageView iconView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            titleView = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);
        }


    }
}
