/*
 * Loads the account's device notification switches over HTTP and turns the reply into a flat row
 * list for a LoadDataView. init must run first: it keeps the view weakly and creates the request
 * object, whose cache callback records mHasCache and shows loading when nothing is cached.
 * requestData drops calls while one is in flight. The callback then renders the rows, renders null
 * for a null or empty reply, or shows retry or error with a listener that asks again. onDestroy
 * makes later callbacks do nothing, and refreshCache removes the cached reply on an IO worker.
 */
package com.heytap.smarthome.me.devicenotifymanage.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncIOWorkRx;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.me.devicenotifymanage.bo.NotifyManageDevicesItemBean;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.me.DeviceNotifyManageDetailResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.SmartHttpUtil;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GetNotifyManageDevicesPresenter {

    private static final String TAG = "GetDeviceNotifyManagerPresenter";
    /**
     * Held weakly so the presenter does not keep the view alive. Every use re-checks get() because
     * the view may already be collected.
     */
    protected WeakReference<LoadDataView<ArrayList<NotifyManageDevicesItemBean>>> mDataViewRef;

    private RequestHttpSingleInterface mHasCachePresenter;
    /**
     * Set by the cache callback and passed to showRetry and showError, so a failure is reported
     * together with whether cached data exists.
     */
    private boolean mHasCache;
    /**
     * Guards requestData against overlapping requests. Only updateLoadingStatus writes it.
     */
    private boolean mIsLoading = false;
    /**
     * Once true, both callbacks return at once, leaving the view and mIsLoading untouched.
     */
    private boolean mIsDestroy = false;

    //标志设备消息推送设备列表请求的结果，true表示成功，false表示失败
    private boolean mLastNetSuccess = true;

    /**
     * True before any request, false after an error, and true again after a non-null reply. A null
     * reply leaves it unchanged.
     */
    public boolean getLastNetState() {
        return mLastNetSuccess;
    }

    /**
     * Must be called before requestData, which uses mHasCachePresenter without a null check.
     */
    public void init(final LoadDataView<ArrayList<NotifyManageDevicesItemBean>> dataView, LifecycleOwner lifecycleOwner) {
        mDataViewRef = new WeakReference<>(dataView);
        mHasCachePresenter = new RequestHttpRx(lifecycleOwner) {
            @Override
            protected void onCacheStatusImpl(boolean isHasCache) {
                LogUtil.d(TAG, "onCacheStatusImpl isHasCache:" + isHasCache);
                mHasCache = isHasCache;
                if (!isHasCache) {
                    if (mDataViewRef != null && mDataViewRef.get() != null) {
                        mDataViewRef.get().showLoading();
                    }
                }
            }
        };
    }

    /**
     * 请求是否正在进行中
     */
    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Builds the same request descriptor used for a fresh load and removes its OkHttp cache entry
     * off the main thread. The empty string is only the work's required return value.
     */
    public void refreshCache(final LifecycleOwner lifecycleOwner) {
        new AsyncWorkScheduleRxImpl(lifecycleOwner).startWork(new AsyncIOWorkRx<Object>() {
            @Override
            public Object runWork() {
                SmartHttpUtil.removeOkHttpCache(UrlToNetBeanHelper.Group.getNetBeanNotifySwitches(true));
                return "";
            }
        });
    }

    /**
     * A call made while a request is in flight is dropped, not queued, even with bRemoveCache
     * true. The flag set below is cleared only in the callback, and never once mIsDestroy is true.
     */
    public void requestData(boolean bRemoveCache) {
        if (isLoading()) {
            return;
        }
        updateLoadingStatus(true);
        NetBean<DeviceNotifyManageDetailResponse> netBeanNotifySwitches = UrlToNetBeanHelper.Group.getNetBeanNotifySwitches(bRemoveCache);
        mHasCachePresenter.requestData(netBeanNotifySwitches, mDeviceNotifyManageDetailMainDefaultCallback);
    }

    private OnRequestResultMainDefaultCallback<DeviceNotifyManageDetailResponse> mDeviceNotifyManageDetailMainDefaultCallback = new OnRequestResultMainDefaultCallback<DeviceNotifyManageDetailResponse>() {
        @Override
        protected void onMainError(FailedException exception) {
            LogUtil.d(TAG, "onMainError exception:" + exception);
            if (mIsDestroy) {
                return;
            }
            if (mDataViewRef != null && mDataViewRef.get() != null) {
                if (exception != null && exception.getCode() == 4080) {//无网
                    mDataViewRef.get().showRetry(Integer.valueOf(4080), mHasCache);
                } else {//接口异常
                    mDataViewRef.get().showError(mDataViewRef.get().getContext().getString(R.string.page_view_error), mHasCache);
                }
            }
            // Cleared before the retry listener is installed, so a tap on retry is not blocked by
            // the in-flight check.
            updateLoadingStatus(false);
            mLastNetSuccess = false;
            if (mDataViewRef != null && mDataViewRef.get() != null) {
                mDataViewRef.get().setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void onClickReQueryData() {
                        // A retry passes false for bRemoveCache.
                        requestData(false);
                    }
                });
            }

        }

        @Override
        protected void onMainData(DeviceNotifyManageDetailResponse deviceNotifyManageDetailResponse) {
            LogUtil.d(TAG, "onMainData DeviceNotifyManageDetailBo result:" + deviceNotifyManageDetailResponse);
            if (mIsDestroy) {
                return;
            }
            DeviceNotifyManageDetailResponse deviceNotifyManageDetailBo = deviceNotifyManageDetailResponse;
            // A null reply renders null and returns without touching mLastNetSuccess.
            if (deviceNotifyManageDetailBo == null) {
                updateLoadingStatus(false);
                if (mDataViewRef != null && mDataViewRef.get() != null) {
                    mDataViewRef.get().renderView(null);
                }
                return;
            }

            mLastNetSuccess = true;
            List<DeviceNotifyManageDetailResponse.HomeInfo> deviceNotifyManageDetailList = deviceNotifyManageDetailBo.getData();
            // Only a non-empty home list produces rows. An empty or null list renders null below.
            if (deviceNotifyManageDetailBo.getData() != null && deviceNotifyManageDetailBo.getData().size() > 0) {
                updateLoadingStatus(false);
                if (mDataViewRef != null && mDataViewRef.get() != null) {
                    mDataViewRef.get().hideLoading();
                }
                ArrayList<NotifyManageDevicesItemBean> mData = new ArrayList<>();

                // The title row always comes first. Its content stays null if the view is already
                // gone.
                NotifyManageDevicesItemBean titleItemBean = new NotifyManageDevicesItemBean();
                titleItemBean.setType(NotifyManageDevicesItemBean.TYPE_TITLE);
                if (mDataViewRef != null && mDataViewRef.get() != null) {
                    titleItemBean.setContent(mDataViewRef.get().getContext().getString(R.string.me_notify_manager_tips_text));
                }
                mData.add(titleItemBean);

                // Each home adds one TYPE_HOME_NAME row followed by its devices, and null homes
                // are skipped. For example, two homes with 2 and 1 devices give 1 title + 2 home
                // rows + 3 device rows = 6 rows. getDevices() is read without a null check, so
                // each home must carry a device list.
                for (DeviceNotifyManageDetailResponse.HomeInfo item : deviceNotifyManageDetailList) {
                    if (item == null) {
                        continue;
                    }
                    NotifyManageDevicesItemBean dividerBean = new NotifyManageDevicesItemBean();
                    dividerBean.setType(NotifyManageDevicesItemBean.TYPE_HOME_NAME);
                    dividerBean.setContent(item.getHomeName());
                    mData.add(dividerBean);
                    int sum = item.getDevices().size();

                    for (int i = 0; i < sum; i++) {
                        DeviceNotifyManageDetailResponse.HomeInfo.DevicesBean devicesBean = item.getDevices().get(i);
                        NotifyManageDevicesItemBean itemBean = new NotifyManageDevicesItemBean();
                        itemBean.setType(NotifyManageDevicesItemBean.TYPE_DEVICE);
                        itemBean.setHomeId(item.getHomeId());
                        itemBean.setProductId(devicesBean.getProductId());
                        itemBean.setDeviceId(devicesBean.getDeviceId());
                        itemBean.setImgUrl(devicesBean.getIcon());
                        itemBean.setDeviceName(devicesBean.getDeviceName());
                        itemBean.setSwitchOn(devicesBean.getSwitchOn());
                        // Position within the home's group comes from the group size sum and index
                        // i. Only device rows get one.
                        itemBean.setPositionInGroup(NearCardListHelper.getPositionInGroup(sum, i));
                        mData.add(itemBean);
                    }
                }
                LogUtil.d(TAG, "mData size = " + mData.size());
                // Logs the type of every row, in order, for debugging.
                for (NotifyManageDevicesItemBean item : mData) {
                    LogUtil.d(TAG, "mData item type = " + item.getType());
                }

                if (mDataViewRef != null && mDataViewRef.get() != null) {
                    mDataViewRef.get().renderView(mData);
                }
            } else {
                updateLoadingStatus(false);
                if (mDataViewRef != null && mDataViewRef.get() != null) {
                    mDataViewRef.get().renderView(null);
                }
            }
        }
    };

    /**
     * The only writer of mIsLoading. requestData sets it and each callback path clears it.
     */
    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

}
