/*
 * Feeds a RecyclerView with wrapped Wi-Fi scan results, where each wrapper's type picks its row:
 * types 0 and 2 are the saved and other section titles, types 1 and 3 are network rows. A single
 * selection is kept both as a position and as the selected BSSID, so setWifiList can find the same
 * network again after the list is replaced. Row and detail clicks share one listener that reads
 * the position tag set during binding; a selection re-renders only the check marks through the
 * PAYLOAD_SELECT partial bind, and WifiListAdapterListener hears of selection changes and detail
 * requests.
 */
package com.heytap.smarthome.ui.wifi.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.R;
import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "WifiListAdapter";

    /**
     * Payload marker telling the partial bind to update only the check state.
     */
    private static final int PAYLOAD_SELECT = 201;
    private List<WifiEntityWrapper> wifiList = new ArrayList<>();
    private WifiListAdapter.WifiListAdapterListener listener;
    /**
     * -1 means nothing selected; recomputed from selectedBssid whenever a non-empty list is set.
     */
    private int selectedPosition = -1;
    private String selectedBssid = "";

    public WifiListAdapter(Context context) {
        super(context);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_item) {
                // The position was stored by bindWifiItem; a tag of -1 is ignored.
                final int position = (int) view.getTag(R.id.view_id_position);
                if (position == -1) {
                    return;
                }

                onItemSelected(position);
            }else if (view.getId() == R.id.iv_wlan_detail) {
                final int position = (int) view.getTag(R.id.view_id_position);
                if (position == -1) {
                    return;
                }
                WifiEntityWrapper wifiEntityWrapper = (WifiEntityWrapper) getItem(position);
                if(listener != null){
                    listener.onDetailClick(wifiEntityWrapper);
                }

            }
        }
    };

    private void onItemSelected(int position) {
        // Tapping the already selected row does nothing and does not notify the listener.
        if(selectedPosition == position){
            return;
        }
        // Both the old and the new row get a payload rebind; those rebinds read selectedPosition
        // when they run, after it is updated below, so the old row unchecks and the new one
        // checks.
        notifyDataItemChanged(selectedPosition,PAYLOAD_SELECT);
        selectedBssid = ((WifiEntityWrapper) getItem(position)).getWifiEntity().getBssid();
        LogUtil.debug(TAG,"onClickSelected mSelectBssid:"+selectedBssid + "  position:"+ position + "  getSsid:" +((WifiEntityWrapper) getItem(position)).getWifiEntity().getSsid());
        notifyDataItemChanged(position,PAYLOAD_SELECT);
        selectedPosition = position;
        if(listener != null){
            listener.onSelectChanged(true);
        }
    }

    private int getSelectedBssidPosition() {
        int position = -1;
        // Linear scan returning the first row whose BSSID matches, or -1 when none does.
        for (int i = 0; i < wifiList.size(); i++) {
            WifiEntityWrapper wifiScanResult = (WifiEntityWrapper) getItem(i);
            if (selectedBssid.equals(wifiScanResult.getWifiEntity().getBssid())) {
                position = i;
                break;
            }
        }
        LogUtil.debug(TAG,"getSelectedBssidPosition mSelectBssid:"+selectedBssid + "  position:"+ position);
        return position;
    }


    public Object getItem(int i) {
        return wifiList.get(i);
    }

    @Override
    public int getDataCount() {
        return wifiList.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setWifiList(List<WifiEntityWrapper> wifiList) {
        this.wifiList.clear();
        // A non-empty list re-finds the selection by BSSID, e.g. a network that moves from index 3
        // to 5 after a rescan stays selected at 5.
        if(!ListUtils.isEmpty(wifiList)){
            this.wifiList.addAll(wifiList);
            selectedPosition = getSelectedBssidPosition();
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getDataViewType(int position) {
        return ((WifiEntityWrapper) getItem(position)).getType();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view=null;
        // Any view type other than 0 to 3 yields a null holder.
        switch (viewType) {
            case 0:
            case 2: {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_wifi_list_title_other, parent, false);
                vh = new SaveAndOtherTitleViewHolder(view);
                view.setTag(vh);
                break;
            }
            case 1:
            case 3: {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_wifi_list_wlan, parent, false);
                vh = new WifiListAdapter.WifiViewHolder(view);
                view.setTag(vh);
                break;
            }
        }
        return vh;
    }

    @Override
    public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof WifiListAdapter.WifiViewHolder) {
            LogUtil.debug(TAG,"onBindDefViewHolder mSelectPos:"+selectedPosition +"  position:"+position);
            // Only the first payload is read, as an int, and only the check mark is touched; the
            // rest of the row keeps its earlier binding.
            if(PAYLOAD_SELECT==((int) payloads.get(0))){
                ((WifiListAdapter.WifiViewHolder)holder).checkView.setChecked(selectedPosition == position);
            }
        }

    }

    @Override
    protected void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
            case 3: {
                WifiViewHolder wifiHolder = ((WifiViewHolder) holder);
                bindWifiItem(wifiHolder, position);
                break;
            }
            // Types 0 and 2 share one holder and differ only in the title text.
            case 0:
                ((SaveAndOtherTitleViewHolder) holder).titleView.setText(context.getResources().getString(R.string.wifilist_saved));
                break;
            case 2:
                ((SaveAndOtherTitleViewHolder) holder).titleView.setText(context.getResources().getString(R.string.wifilist_other));
                break;
        }
    }

    class WifiViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        RelativeLayout selectLayout;
        CheckedTextView checkView;
        ImageView detailButton;
        ImageView signalIcon,lockIcon;
        TextView titleText;

        public WifiViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item);
            selectLayout = itemView.findViewById(R.id.ll_select);
            checkView = itemView.findViewById(R.id.iv_wlan_select);
            detailButton = itemView.findViewById(R.id.iv_wlan_detail);
            signalIcon = itemView.findViewById(R.id.iv_wlan_dbm);
            lockIcon = itemView.findViewById(R.id.iv_wlan_lock);
            titleText = itemView.findViewById(R.id.tv_wlan_title);

        }
    }

    class SaveAndOtherTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View dividerLine;
        public SaveAndOtherTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.list_item_header_title);
            UIUtil.adaptTextView(context, titleView);
            dividerLine = itemView.findViewById(R.id.group_divider_line);
            // Every title row shows its divider line.
            dividerLine.setVisibility(View.VISIBLE);
        }
    }
    private void bindWifiItem(WifiViewHolder holder, int position) {
        WifiEntityWrapper obj = (WifiEntityWrapper) getItem(position);
        // Rows whose wrapper or entity is null keep whatever the recycled holder last showed.
        if (obj == null) return;
        WifiEntity wifiScanResult = obj.getWifiEntity();
        if (wifiScanResult == null) return;
        obj.getWifiEntity().getBssid();
        // Positions are stored as tags so the shared itemClickListener can find the row without a
        // listener per row.
        holder.itemLayout.setTag(R.id.view_id_position, position);
        holder.itemLayout.setOnClickListener(itemClickListener);
        holder.checkView.setChecked(selectedPosition == position);
        holder.selectLayout.setTag(position);
        holder.detailButton.setTag(R.id.view_id_position, position);
        holder.detailButton.setOnClickListener(itemClickListener);
        // The signal level maps to five icons, clamped at both ends: 5 shows wlan_4, while 0 or
        // any negative level shows wlan_0.
        if (wifiScanResult.getCalculatelevel() >= 4) {
            holder.signalIcon.setImageResource(R.drawable.wlan_4);
        } else if (wifiScanResult.getCalculatelevel() == 3) {
            holder.signalIcon.setImageResource(R.drawable.wlan_3);
        } else if (wifiScanResult.getCalculatelevel() == 2) {
            holder.signalIcon.setImageResource(R.drawable.wlan_2);
        } else if (wifiScanResult.getCalculatelevel() == 1){
            holder.signalIcon.setImageResource(R.drawable.wlan_1);
        } else {
            holder.signalIcon.setImageResource(R.drawable.wlan_0);
        }
        if(WifiUtil.isEncrypted(wifiScanResult.getCapabilities())){
            holder.lockIcon.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            holder.lockIcon.setVisibility(View.INVISIBLE);

        }

        LogUtil.debug(TAG,"");
        holder.titleText.setText(wifiScanResult.getSsid());
        // The detail button is enabled only for encrypted networks, the same test that shows the
        // lock icon.
        if (!WifiUtil.isEncrypted(wifiScanResult.getCapabilities())) {
            holder.detailButton.setEnabled(false);
        }else{
            holder.detailButton.setEnabled(true);

        }
    }

    public void setListener(WifiListAdapterListener paramSelectWifiAdapterListener) {
        listener = paramSelectWifiAdapterListener;
    }

    /**
     * onSelectChanged is called with true on every actual selection change; onDetailClick receives
     * the wrapper at the tapped row's position.
     */
    interface WifiListAdapterListener {
        void onSelectChanged(boolean paramBoolean);

        void onDetailClick(WifiEntityWrapper wifiEntityWrapper);
    }
}
