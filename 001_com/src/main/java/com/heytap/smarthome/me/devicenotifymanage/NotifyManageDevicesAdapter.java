/*
 * Shows a mixed list of rows for managing device notifications, with the row layout chosen by each
 * bean's type: section titles, home names, device rows with a notify switch, and a no-data view
 * for anything else. Tapping a device row records its id and opens the events screen for a result;
 * updateClickDeviceStatus later applies the returned state to that row with a payload-only rebind.
 * Toggling a switch puts it into loading, sends a request to change that device's notification
 * setting, and starts a 10-second main-thread timeout. Success and error both cancel the timeout.
 * Whichever outcome runs sets the bean's state and stops loading, which copies the bean state back
 * into the switch.
 */
package com.heytap.smarthome.me.devicenotifymanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.helper.SelfDeleteConcurrentQueuePresenter;
import com.heytap.smarthome.me.devicenotifymanage.bo.NotifyManageDevicesItemBean;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.me.NotifyDeviceRequest;
import com.heytap.smarthome.network.application.bo.response.me.SetNotifyResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.util.ArrayList;
import java.util.List;

class NotifyManageDevicesAdapter extends RecyclerView.Adapter {

    /**
     * Used as the payload in notifyItemChanged; the payload bind only checks that some payload
     * exists, not this value.
     */
    private int PAYLOADS_SWITCH_CHANGE = 100;
    private static final String TAG = "DevNotifyManageAdapter";

    private Context mContext;
    private ArrayList<NotifyManageDevicesItemBean> mData;
    /**
     * Set when a device row is tapped, and later matched by updateClickDeviceStatus to find the
     * row to update.
     */
    private String mClickDeviceId;

    /**
     * Collects the callbacks of in-flight switch requests; clearAll empties it.
     */
    private SelfDeleteConcurrentQueuePresenter<OnRequestResultMainDefaultCallback> mSelfDeleteConcurrentQueuePresenter;

    /**
     * Request code passed to startActivityForResult when a device row opens the events screen.
     */
    public static final int REQUEST_FOR_RESULT_CODE = 10;
    /**
     * Handed to every RequestHttpRx created for a switch toggle.
     */
    private LifecycleOwner mLifecycleOwner;

    public NotifyManageDevicesAdapter(Context context,LifecycleOwner owner) {
        mContext = context;
        mLifecycleOwner = owner;
        mSelfDeleteConcurrentQueuePresenter = new SelfDeleteConcurrentQueuePresenter<>();
    }

    public void clearAll() {
        mSelfDeleteConcurrentQueuePresenter.clearAll();
    }

    /**
     * Returns null only when there is no data; a position outside a non-empty list throws from
     * ArrayList.get.
     */
    public NotifyManageDevicesItemBean getItem(int position) {
        if (mData != null && mData.size() > 0) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData != null && mData.size() > 0) {
            return mData.get(position).getType();
        }
        // -1 when there is no data, which onCreateViewHolder maps to the no-data layout.
        return -1;
    }

    private class HomeNameHolder extends RecyclerView.ViewHolder {
        TextView mHomeName;

        public HomeNameHolder(View itemView) {
            super(itemView);
            mHomeName = itemView.findViewById(R.id.list_item_home_name);
        }
    }

    private class DeviceInfoHolder extends RecyclerView.ViewHolder {
        ImageView mDeviceIcon;
        TextView mDeviceName;
        NearSwitch mNotifySwitch;

        public DeviceInfoHolder(View itemView) {
            super(itemView);

            mDeviceIcon = itemView.findViewById(R.id.item_device_icon);
            mDeviceName = itemView.findViewById(R.id.item_device_name);
            mNotifySwitch = itemView.findViewById(R.id.item_device_notify_switch);
            // Turns on the switch's loading style, which the loading-state listener bound in
            // onBindViewHolder relies on.
            mNotifySwitch.setLoadingStyle(true);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mGroupTitle;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mGroupTitle = itemView.findViewById(R.id.list_item_header_title);
            UIUtil.revisePadding(mContext, mGroupTitle);
        }
    }

    private class DividerViewHolder extends RecyclerView.ViewHolder {
        View mDivider;

        public DividerViewHolder(View itemView) {
            super(itemView);
            mDivider = itemView.findViewById(R.id.group_divider_line);
        }
    }


    private class NoDataHolder extends RecyclerView.ViewHolder {
        LoadAndEmptyView mLoadAndEmptyView;

        public NoDataHolder(View itemView) {
            super(itemView);
            mLoadAndEmptyView = itemView.findViewById(R.id.load_and_empty_view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        LogUtil.d(TAG, "onBindViewHolder payloads position:" + position);
        // With no payload, the super call ends in the two-argument onBindViewHolder for a full
        // bind. Any payload instead only updates the switch from the bean, skipping the image load
        // and listener setup. This assumes the row is a device row.
        if (payloads == null || payloads.size() <= 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            NotifyManageDevicesItemBean itemBean = getItem(position);
            LogUtil.d(TAG, "onBindViewHolder payloads position:" + position + "  getSwitchOn:" + itemBean.getSwitchOn());
            ((DeviceInfoHolder)holder).mNotifySwitch.setChecked(itemBean.getSwitchOn());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // 1: title, 3: home name, 4: device info
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_notify_manage_title, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_notify_manage_home_name, parent, false);
            viewHolder = new HomeNameHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_notify_device_info, parent, false);
            viewHolder = new DeviceInfoHolder(view);
        } else {
            // Any other type, including the -1 returned for empty data, gets the no-data view.
            view = LayoutInflater.from(mContext).inflate(R.layout.nodata_view_item, parent, false);
            viewHolder = new NoDataHolder(view);
        }

        return viewHolder;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws the whole list.
     */
    public void setData(ArrayList<NotifyManageDevicesItemBean> data) {
        mData = data;
        if (mData != null) {
            LogUtil.d(TAG, "mData size = " + mData.size());
            for (NotifyManageDevicesItemBean bean : mData) {
                LogUtil.d(TAG, "mData item type = " + bean.getType());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the first row with the last tapped device id whose switch state differs from status,
     * stores status, and rebinds only its switch through a payload. It returns false when no row
     * was tapped, there is no data, or the state already matches.
     */
    public boolean updateClickDeviceStatus(boolean status) {
        if (StringUtil.isNotNullOrEmpty(mClickDeviceId) && mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (mClickDeviceId.equals(mData.get(i).getDeviceId())
                        && !mData.get(i).getSwitchOn().equals(status)) {
                    mData.get(i).setSwitchOn(status);
                    notifyItemChanged(i,PAYLOADS_SWITCH_CHANGE);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With empty data the bean is null, but the view type is then -1, so none of the branches
        // below read it.
        final NotifyManageDevicesItemBean itemBean = getItem(position);
        if (holder != null) {
            int postype = getItemViewType(position);
            if (postype == 1) {
                ((TitleViewHolder) holder).mGroupTitle.setText(itemBean.getContent());
            } else if (postype == 3) {
                ((HomeNameHolder) holder).mHomeName.setText(itemBean.getContent());
            } else if (postype == 4) {
                // The card background depends on the row's position within its group, such as
                // first, middle or last.
                NearCardListHelper.setItemCardBackground(holder.itemView, itemBean.getPositionInGroup());
                final DeviceInfoHolder deviceInfoHolder = (DeviceInfoHolder) holder;
                deviceInfoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is stored before the screen starts so the result can be applied
                        // to this row through updateClickDeviceStatus.
                        mClickDeviceId = itemBean.getDeviceId();
                        // The adapter's context is cast to Activity to start the screen for a
                        // result, so it must be an Activity.
                        Intent detailIntent = new Intent();
                        detailIntent.setClass(mContext, NotifyManagerEventsActivity.class);
                        detailIntent.putExtra(NotifyManagerEventsActivity.EXTRA_DEVICE_ID, itemBean.getDeviceId());
                        detailIntent.putExtra(NotifyManagerEventsActivity.EXTRA_HOME_ID, itemBean.getHomeId());
                        detailIntent.putExtra(NotifyManagerEventsActivity.EXTRA_PEODUCT_ID, itemBean.getProductId());
                        detailIntent.putExtra(NotifyManagerEventsActivity.EXTRA_DEVICE_NAME, itemBean.getDeviceName());
                        ((Activity) mContext).startActivityForResult(detailIntent, REQUEST_FOR_RESULT_CODE);
                    }
                });
                LogUtil.d(TAG, "image url = " + itemBean.getImgUrl());
                Glide.with(mContext).load(itemBean.getImgUrl()).into(deviceInfoHolder.mDeviceIcon);
                deviceInfoHolder.mDeviceName.setText(itemBean.getDeviceName());
                deviceInfoHolder.mNotifySwitch.setChecked(itemBean.getSwitchOn());
                deviceInfoHolder.mNotifySwitch.setOnLoadingStateChangedListener(new NearSwitch.OnLoadingStateChangedListener() {
                    @Override
                    public void onStopLoading() {
                        // Runs after success, error or timeout; the switch is re-enabled and takes
                        // whatever state the bean now holds.
                        deviceInfoHolder.mNotifySwitch.setClickable(true);
                        deviceInfoHolder.mNotifySwitch.setChecked(itemBean.getSwitchOn());
                    }

                    @Override
                    public void onStartLoading() {
                        // The switch cannot be clicked while loading, which blocks a second
                        // request for the same row.
                        deviceInfoHolder.mNotifySwitch.setClickable(false);
                        // The code treats checked as the state before the tap: the request and the
                        // success path use !checked, and the error path restores checked.
                        final boolean checked = deviceInfoHolder.mNotifySwitch.isChecked();

                        // The handler runs the timeout on the main thread, the same thread as the
                        // UI updates it makes.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d(TAG, "runnable timeout");
                                // On timeout the change is assumed to have worked. Nothing here
                                // cancels the request, so a late callback can still overwrite the
                                // bean.
                                itemBean.setSwitchOn(!checked);
                                deviceInfoHolder.mNotifySwitch.stopLoading();
                            }
                        };

                        // The timeout fires after 10 * 1000 = 10,000 ms.
                        handler.postDelayed(runnable, 10 * 1000);
                        //发起请求
                        NotifyDeviceRequest notifyDeviceRequest = new NotifyDeviceRequest();
                        notifyDeviceRequest.setDeviceId(itemBean.getDeviceId());
                        notifyDeviceRequest.setHomeId(itemBean.getHomeId());
                        notifyDeviceRequest.setProductId(itemBean.getProductId());
                        notifyDeviceRequest.setSwitchOn(!checked);

                        // A new RequestHttpRx is created for each toggle and tied to the adapter's
                        // lifecycle owner.
                        RequestHttpSingleInterface mRequestHttpSingleInterface = new RequestHttpRx(mLifecycleOwner);
                        OnRequestResultMainDefaultCallback<SetNotifyResponse> onRequestResultMainDefaultCallback = new OnRequestResultMainDefaultCallback<SetNotifyResponse>() {
                            @Override
                            protected void onMainError(FailedException exception) {
                                LogUtil.d(TAG, "onMainError exception:" + exception);
                                // The timeout is removed first so it cannot later flip the bean
                                // back to !checked.
                                handler.removeCallbacks(runnable);
                                // The bean is reset to the pre-tap state; stopLoading then reverts
                                // the switch to it.
                                itemBean.setSwitchOn(checked);
                                deviceInfoHolder.mNotifySwitch.stopLoading();
                                // Only error code 4080 shows a toast; other errors revert the
                                // switch without a message.
                                if (exception != null && exception.getCode() == 4080) {
                                    ToastUtil.getInstance().showToast(R.string.data_loading_error, Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            protected void onMainData(SetNotifyResponse setNotifyResponse) {
                                LogUtil.d(TAG, "onMainData setNotifyResponse:" + setNotifyResponse);
                                // The timeout is cancelled and the new state is kept in the bean,
                                // so the switch stays as requested once loading stops.
                                handler.removeCallbacks(runnable);
                                itemBean.setSwitchOn(!checked);
                                deviceInfoHolder.mNotifySwitch.stopLoading();
                            }
                        };
                        // The callback is queued before the request is sent, so clearAll can reach
                        // it while the request is in flight.
                        mSelfDeleteConcurrentQueuePresenter.addItem(onRequestResultMainDefaultCallback);
                        mRequestHttpSingleInterface.requestData(UrlToNetBeanHelper.Group.postNetBeanNotifySwitchesDevice(notifyDeviceRequest),
                                onRequestResultMainDefaultCallback);
                    }
                });
            }
        }
    }
}
