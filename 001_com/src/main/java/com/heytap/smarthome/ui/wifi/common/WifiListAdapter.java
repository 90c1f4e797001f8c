/*
 * Turns a list of WifiEntityWrapper items into RecyclerView rows of three kinds: section titles,
 * usable networks and greyed-out networks that cannot be used. setData fills the adapter's own
 * list. getWifiItemType picks each row's view type from its scan state, wrapper type, capabilities
 * and band flags. onCreateDefViewHolder and onBindDefViewHolder then inflate and fill a matching
 * holder. Taps on usable rows and on the title rows' refresh text go to the IWifiListOperate
 * controller, and the card callback tells NearCardUtils which rows are cards.
 */
package com.heytap.smarthome.ui.wifi.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.NearCardUtils;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseRecyclerViewAdapter < RecyclerView.ViewHolder> {
    /**
     * Receives item taps and refresh taps; it is assigned only in the constructor.
     */
    private IWifiListOperate mController;
    /**
     * View-type ids for usable and unusable network rows; title rows use the wrapper's own type
     * constants as their view types instead.
     */
    private final int ITEM_TYPE_NORMAL = 101;
    private final int ITEM_TYPE_UNAVAILABLE = 102;
    /**
     * Caller tag, compared with "HomeNetworkChooseController" only when binding an unscanned row,
     * to decide whether to set its lock icon.
     */
    private String mFrom;

    public WifiListAdapter(Context context, IWifiListOperate controller, String from) {
        super(context);
        mContext = context;
        mController = controller;
        mFrom = from;
    }

    /**
     * Field initializers run before the constructor body, so this list exists before setData or
     * any count query runs, even though it is declared after the constructor.
     */
    private List<WifiEntityWrapper> mData = new ArrayList<>();

    /**
     * Reports the row count and which positions are cards (network rows, not titles) to
     * NearCardUtils when it picks each row's card background.
     */
    private NearCardUtils.NearCardCallback mNearCardCallback = new NearCardUtils.NearCardCallback() {
        @Override
        public int getListCount() {
            return getDefItemCount();
        }

        @Override
        public boolean isCard(int position) {
            int type = getItemViewType(position);
            return type == ITEM_TYPE_NORMAL || type == ITEM_TYPE_UNAVAILABLE;
        }
    };

    /**
     * Decides a row's view type in a fixed order: scan state, then title types, then capabilities
     * and band. Example: a scanned, password-protected entry flagged 5G-only and not dual-band
     * returns ITEM_TYPE_UNAVAILABLE, while the same entry flagged dual-band returns
     * ITEM_TYPE_NORMAL.
     */
    private int getWifiItemType(int position) {
        WifiEntityWrapper wrapper = mData.get(position);
        // This check comes before the title types, so a title wrapper must be marked scanned to
        // render as a title.
        if (!wrapper.isScanned()) {
            // 未扫描到的wifi按普通项展示
            return ITEM_TYPE_NORMAL;
        }

        if (wrapper.getType() == WifiEntityWrapper.TYPE_SAVED_TITLE) {
            return WifiEntityWrapper.TYPE_SAVED_TITLE;
        }

        if (wrapper.getType() == WifiEntityWrapper.TYPE_OTHER_TITLE) {
            return WifiEntityWrapper.TYPE_OTHER_TITLE;
        }

        if (wrapper.getType() == WifiEntityWrapper.TYPE_ALL_TITLE) {
            return WifiEntityWrapper.TYPE_ALL_TITLE;
        }

        // Same element as wrapper; only network entries get this far.
        WifiEntity wifiEntity = mData.get(position).getEntity();

        // Empty capabilities or no password both count as an open network, which is unavailable
        // whatever its band; a protected entry with neither band flag set falls through to normal.
        if (!TextUtils.isEmpty(wifiEntity.getCapabilities()) && WifiUtil.hasPassWord(wifiEntity.getCapabilities())) {
            if (wifiEntity.isIs24GAnd5G()) {
                return ITEM_TYPE_NORMAL;
            } else if (wifiEntity.isIs5G()) {
                return ITEM_TYPE_UNAVAILABLE;
            } else {
                return ITEM_TYPE_NORMAL;
            }
        } else {
            return ITEM_TYPE_UNAVAILABLE;
        }
    }

    @Override
    public int getDefItemCount() {
        return mData.size();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getWifiItemType(position);
    }

    /**
     * Each branch queries getItemViewType for the same position, so each holder cast matches the
     * holder that onCreateDefViewHolder built for that type.
     */
    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            //set card bg
            NearCardListHelper.setItemCardBackground(holder.itemView,
                    NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
            final ContentNormalViewHolder holderNormal = (ContentNormalViewHolder) holder;
            //set data
            WifiEntityWrapper wifiData = mData.get(position);
            holderNormal.itemView.setClickable(true);
            // The position is stored on the view so the shared mListener can look the wrapper up
            // in mData; setData calls notifyDataSetChanged, so rows are rebound and the tag
            // refreshed after each data change.
            holderNormal.itemView.setTag(R.id.view_id_item, position);
            holder.itemView.setOnClickListener(mListener);
            holderNormal.tv_name.setText(wifiData.getEntity().getSsid());
            // Unscanned entries show no signal level, so binding stops after the name; the lock
            // icon is set only when opened from HomeNetworkChooseController.
            if (!wifiData.isScanned()) {
                if(mFrom.equals("HomeNetworkChooseController")){
                    holderNormal.im_dmb.setImageResource(R.drawable.lock_home_wlan0);
                }
                return;
            }
            // Passes the computed level together with whether the network has a password to the
            // signal-icon helper.
            if (!TextUtils.isEmpty(wifiData.getEntity().getCapabilities()) && WifiUtil.hasPassWord(wifiData.getEntity().getCapabilities())) {
                WifiUtil.setWifiSignalImg(holderNormal.im_dmb, wifiData.getEntity().getCalculatelevel(), true);
            } else {
                WifiUtil.setWifiSignalImg(holderNormal.im_dmb, wifiData.getEntity().getCalculatelevel(), false);
            }
        } else if (getItemViewType(position) == ITEM_TYPE_UNAVAILABLE) {
            //set card bg
            NearCardListHelper.setItemCardBackground(holder.itemView,
                    NearCardUtils.getCardBackgroundType(position, mNearCardCallback));
            final ContentUnavailableViewHolder holderUn = (ContentUnavailableViewHolder) holder;
            //set data
            WifiEntityWrapper wifiData = mData.get(position);
            // Unusable rows are marked non-clickable and get no click listener, so only
            // ITEM_TYPE_NORMAL rows reach onWifiItemClick.
            holderUn.itemView.setClickable(false);
            holderUn.tv_name.setText(wifiData.getEntity().getSsid());
            if (!TextUtils.isEmpty(wifiData.getEntity().getCapabilities()) && WifiUtil.hasPassWord(wifiData.getEntity().getCapabilities())) {
                WifiUtil.setWifiSignalImg(holderUn.im_dmb, wifiData.getEntity().getCalculatelevel(), true);
            } else {
                WifiUtil.setWifiSignalImg(holderUn.im_dmb, wifiData.getEntity().getCalculatelevel(), false);
            }
            // The 5G flag is tested first, so a 5G-only network shows the 5G tip even if it is
            // also open; every other unavailable row is an open network and shows the open-network
            // tip.
            if (wifiData.getEntity().isIs5G()) {
                holderUn.tv_tip.setText(mContext.getResources().getString(R.string.home_network_unsupport_5g));
            } else {
                holderUn.tv_tip.setText(mContext.getResources().getString(R.string.home_network_unsupport_open));
            }
        } else if (getItemViewType(position) == WifiEntityWrapper.TYPE_SAVED_TITLE) {
            final TitleViewHolder homeWifiViewHolder = (TitleViewHolder) holder;
            homeWifiViewHolder.titleName.setText(R.string.wifilist_saved);
            homeWifiViewHolder.refreshTv.setVisibility(View.GONE);
            homeWifiViewHolder.refreshProgress.setVisibility(View.GONE);
        } else if (getItemViewType(position) == WifiEntityWrapper.TYPE_OTHER_TITLE) {
            final TitleViewHolder homeWifiViewHolder = (TitleViewHolder) holder;
            homeWifiViewHolder.titleName.setText(R.string.home_network_list);
            homeWifiViewHolder.refreshTv.setVisibility(View.VISIBLE);
            homeWifiViewHolder.refreshProgress.setVisibility(View.GONE);
            // Gives the controller this header's own progress and text views; the listener is set
            // again on every bind, so it always refers to the holder currently showing this row.
            homeWifiViewHolder.refreshTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    mController.clickRefresh(homeWifiViewHolder.refreshProgress, homeWifiViewHolder.refreshTv);
                }
            });
        } else if (getItemViewType(position) == WifiEntityWrapper.TYPE_ALL_TITLE) {
            final TitleViewHolder homeWifiViewHolder = (TitleViewHolder) holder;
            homeWifiViewHolder.titleName.setText(R.string.home_network_list);
            homeWifiViewHolder.refreshTv.setVisibility(View.VISIBLE);
            homeWifiViewHolder.refreshProgress.setVisibility(View.GONE);
            homeWifiViewHolder.refreshTv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    mController.clickRefresh(homeWifiViewHolder.refreshProgress, homeWifiViewHolder.refreshTv);
                }
            });
        }
    }

    /**
     * All three title view types share one layout, and each holder is also stored as its layout's
     * tag; for a view type outside these five, holder stays null.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View layout;

        if (viewType == ITEM_TYPE_NORMAL) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.home_wifi_list_item, parent, false);
            holder = new ContentNormalViewHolder(layout);
            layout.setTag(holder);
        } else if (viewType == ITEM_TYPE_UNAVAILABLE) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.home_wifi_list_unavailable_item, parent, false);
            holder = new ContentUnavailableViewHolder(layout);
            layout.setTag(holder);
        } else if (viewType == WifiEntityWrapper.TYPE_SAVED_TITLE || viewType == WifiEntityWrapper.TYPE_OTHER_TITLE || viewType == WifiEntityWrapper.TYPE_ALL_TITLE) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.home_wifi_list_title_item, parent, false);
            holder = new TitleViewHolder(layout);
            layout.setTag(holder);
        }
        return holder;
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list; null
     * or empty input clears all rows, and every row is rebound afterwards.
     */
    public void setData(List<WifiEntityWrapper> data) {
        mData.clear();
        if (!ListUtils.isNullOrEmpty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Header row; onBindDefViewHolder shows or hides its refresh views according to the title
     * type.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleName;
        TextView refreshTv;
        LottieAnimationView refreshProgress;

        public TitleViewHolder(View v) {
            super(v);
            titleName = (TextView) v.findViewById(R.id.title_name);
            refreshTv = (TextView) v.findViewById(R.id.refresh_textview);
            NearTextViewCompatUtil.setPressRippleDrawable(refreshTv);
            refreshProgress = (LottieAnimationView) v.findViewById(R.id.refresh_progress);
        }
    }

    class ContentNormalViewHolder extends RecyclerView.ViewHolder {
        ImageView im_dmb;
        TextView tv_name;

        public ContentNormalViewHolder(@NonNull View v) {
            super(v);
            im_dmb = (ImageView) v.findViewById(R.id.iv_home_wlan_dbm);
            tv_name = (TextView) v.findViewById(R.id.tv_home_wlan_title);
        }
    }

    /**
     * Adds a tip line that explains why the network cannot be used.
     */
    class ContentUnavailableViewHolder extends RecyclerView.ViewHolder {
        ImageView im_dmb;
        TextView tv_name;
        TextView tv_tip;

        public ContentUnavailableViewHolder(@NonNull View v) {
            super(v);
            im_dmb = (ImageView) v.findViewById(R.id.iv_home_wlan_dbm);
            tv_name = (TextView) v.findViewById(R.id.tv_home_wlan_title);
            tv_tip = (TextView) v.findViewById(R.id.tv_home_wlan_tip);
        }
    }

    /**
     * Shared by every usable row; it maps the tapped view back to its wrapper through the position
     * tag set in onBindDefViewHolder.
     */
    private NoDoubleClickListener mListener = new NoDoubleClickListener() {
        @Override
        protected void noDoubleClick(View v) {
            final int position = (int) v.getTag(R.id.view_id_item);
            WifiEntityWrapper wrapper = mData.get(position);

            mController.onWifiItemClick(wrapper);
        }
    };
}
