/*
 * Shows discovered devices as cards in a RecyclerView, keeping them in an ordered list plus a set
 * of keys that stops the same device from being inserted twice. insertDeviceData gives a device a
 * base name, records its key, places it, reports it to statistics and renumbers display names so
 * that devices sharing a base name get distinct suffixes. removeItemAt and removeDevice drop
 * entries by index or by equality. Binding loads the icon and name and passes taps on the add
 * button and the ignore icon to the listener given to setClickListener. The constructor creates
 * the list and the key set, and clearItems empties both together.
 */
package com.heytap.smarthome.ui.adddevice.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.smarthome.R;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutomaticScanningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AutomaticScanningAdapter";

    /**
     * Host callbacks: onItemViewClick is fired by the ignore icon rather than by the whole card,
     * and onAddClick is fired by the add button.
     */
    interface AdapterClickListener {
        void onItemViewClick(View view, DiscoveryBoWrapper discoveryBoWrapper);
        void onAddClick(DiscoveryBoWrapper discoveryBoWrapper);
    }

    private List<DiscoveryBoWrapper> wrappers;
    /**
     * Holds the key of every device inserted since the last clear. A key stays here after
     * removeItemAt or removeDevice drops its device, so that device is not shown again until
     * clearAddedKeys or clearItems runs.
     */
    private Set<String> addedKeys;
    private Context context;
    private AdapterClickListener clickListener;
    private String statisticsSource;

    public AutomaticScanningAdapter(Context context, String statisticsSource) {
        this.context = context;
        this.statisticsSource = statisticsSource;
        initLists();
    }

    /**
     * Wraps the single device in a one-element list because StatisTool.doDiscoveryStat takes a
     * list.
     */
    private void reportStatistics(DiscoveryBoWrapper devices){
        List<DiscoveryBoWrapper> mDiscoveryBoWrappers = new ArrayList<>();
        mDiscoveryBoWrappers.add(devices);
        StatisTool.doDiscoveryStat(statisticsSource, mDiscoveryBoWrappers);
    }

    private void initLists() {
        wrappers = new ArrayList<>();
        addedKeys = new HashSet<>();
    }

    public Object getItem(int position) {
        return wrappers.get(position);
    }

    @Override
    public int getItemCount() {
        return wrappers.size();
    }

    public void clearItems() {
        wrappers.clear();
        addedKeys.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made by a caller skip the adapter notifications
     * and the addedKeys bookkeeping.
     */
    public List<DiscoveryBoWrapper> getItems(){
        return wrappers;
    }
    public int getDeviceCount(){
        return wrappers.size();
    }
    /**
     * Lets previously seen devices be inserted again while the current cards stay on screen.
     */
    public void clearAddedKeys(){
        addedKeys.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.d(TAG, "onBindViewHolder i:" + position);
        if (holder instanceof DeviceViewHolder) {
            // Records a display event on every bind, so a card that is rebound after scrolling or
            // a range change is recorded again.
            StatisticsConfigNetworkUtil.recordDisplayDeviceCard((DiscoveryBoWrapper) getItem(position), 0);
            bindDeviceViewHolder((DeviceViewHolder) holder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so onCreateViewHolder always inflates the device
        // card layout whatever type it receives.
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LogUtil.d(TAG, "bindDeviceViewHolder type:" + type);
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_automatic_scanning_device_card, viewGroup, false);
        DeviceViewHolder holder = new DeviceViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    public void setClickListener(AdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void insertDeviceData(int position, DiscoveryBoWrapper device) {
        if (LogUtil.isDebugEnabled()) {
            LogUtil.d(TAG, "insertDeviceData position:" + position + "  device:" + new Gson().toJson(device));
        }
        // wrappers 初始化
        if(wrappers == null){
            wrappers = new ArrayList<>();
        }
        // 如果已经有数据了，需要刷新第一个条目
        if(wrappers.size() == 1){
            notifyItemChanged(0);
        }
        // The base name has to be set before refreshNames runs, because refreshNames reads it to
        // number duplicates.
        device.setBaseName(DiscoveryBoWrapperUtil.getDeviceTitle(device));
        String key = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(device);
        if(!addedKeys.contains(key)){
            addedKeys.add(key);
            // 如果当前插入的位置比wrappers 的长度还长，就直接添加到最后
            if(position >= wrappers.size()){
                position = wrappers.size();
                wrappers.add(device);
            }else {
                wrappers.add(position, device);
            }
            reportStatistics(device);
            // An insert can change the suffix numbering of later items with the same base name, so
            // every row from the insert position to the end is marked as changed.
            refreshNames(wrappers);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, wrappers.size() - position);
        }

    }


    /**
     * Numbers duplicates in list order: the first item keeps its plain base name, and each later
     * item with that name gets getDeviceTitleExtra(count) appended, with count rising 1, 2 and so
     * on. For example, three "Lamp" items become "Lamp", "Lamp"+extra(1) and "Lamp"+extra(2).
     * Removals do not call this method, so names keep their old numbering until the next insert.
     */
    private void refreshNames(List<DiscoveryBoWrapper> wrappers) {
        HashMap<String, Integer> nameCounter = new HashMap<>();
        String name;
        for (DiscoveryBoWrapper wrapper : wrappers) {
            name = wrapper.getBaseName();
            if (nameCounter.get(name) == null) {
                nameCounter.put(name, 0);
                wrapper.setDisplayName(name);
                continue;
            }
            int count = nameCounter.get(name) + 1;
            nameCounter.put(name, count);
            wrapper.setDisplayName(name + DiscoveryBoWrapperUtil.getDeviceTitleExtra(count));
        }
    }


    public void removeItemAt(int index) {
        // An index at or past the end is ignored. The changed range covers the items that moved up
        // by one.
        if (wrappers != null && index < wrappers.size()) {
            wrappers.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, wrappers.size() - index);
        }
        // 删除完成以后，检查一下长度
        if(wrappers != null && wrappers.size() == 1){
            notifyItemChanged(0);
        }

    }

    public void removeDevice(DiscoveryBoWrapper discoveryBoWrapper) {
        int position = -1;
        if (wrappers != null) {
            for (int i = 0; i < wrappers.size(); i++) {
                // Only the first matching entry is removed. The break stops the loop because the
                // indexes shift once an entry is removed.
                if (DiscoveryBoWrapperUtil.isEqual(discoveryBoWrapper, wrappers.get(i))) {
                    position = i;
                    wrappers.remove(i);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, wrappers.size() - position);
                    break;
                }
            }
        }
        // 删除完成以后，检查一下长度
        if(wrappers != null && wrappers.size() == 1){
            notifyItemChanged(0);
        }
    }


    class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        ImageView ignoreView;

        TextView nameView;

        NearButton addButton;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.imageview_device_icon);
            ignoreView = (ImageView) itemView.findViewById(R.id.imageview_ignore);
            nameView = (TextView)itemView.findViewById(R.id.textview_device_name);
            addButton = (NearButton) itemView.findViewById(R.id.button_add);
        }
    }

    private void bindDeviceViewHolder(final DeviceViewHolder holder, final int i) {
        LogUtil.d(TAG, "bindDeviceViewHolder position:" + i);
        final DiscoveryBoWrapper wrapper = (DiscoveryBoWrapper) getItem(i);
        ImageManager.getInstance().loadImage(context, holder.iconView, wrapper.getDiscoveryBo().getIcon());

        // If refreshNames has not set a display name, a freshly computed title is shown instead.
        String defaultName = wrapper.getDisplayName();
        if(defaultName != null){
            holder.nameView.setText(defaultName);
        }else {
            holder.nameView.setText(DiscoveryBoWrapperUtil.getDeviceTitle(wrapper));
        }


        // New listeners are created on each bind so that they capture this position's wrapper.
        // NoDoubleClickListener handles taps only through noDoubleClick, and both handlers do
        // nothing while no listener is set.
        holder.addButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                if(clickListener != null){
                    clickListener.onAddClick(wrapper);
                }
            }
        });
        holder.ignoreView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                if(clickListener != null){
                    clickListener.onItemViewClick(view, wrapper);
                }
            }
        });
    }

}
