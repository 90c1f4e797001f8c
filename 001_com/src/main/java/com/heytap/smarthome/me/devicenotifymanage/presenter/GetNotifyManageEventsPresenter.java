/*
 * Loads the event notification switches of one device and hands the raw DeviceNotifyEventResponse
 * to a LoadDataView without reshaping it. init must run first to store the view and create the
 * request object, whose cache callback records mHasCache and shows loading when nothing is cached.
 * requestData remembers the home, device and product ids so that the retry listener set on error
 * can repeat the request. Calls made while a request is in flight are dropped. After onDestroy,
 * callbacks return without touching the view.
 */
package com.heytap.smarthome.me.devicenotifymanage.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.me.DeviceNotifyEventResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

public class GetNotifyManageEventsPresenter {

    private static final String TAG = "GetNotifyManageEventsPresenter";
    /**
     * Held directly, not weakly, so the view stays reachable while this presenter is. init must
     * have set it before any callback runs.
     */
    protected LoadDataView<DeviceNotifyEventResponse> mDataView;

    private RequestHttpSingleInterface mHasCachePresenter;
    private boolean mHasCache;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    private String mHomeId;
    private String mDeviceId;
    private String mProductId;

    public void init(final LoadDataView<DeviceNotifyEventResponse> dataView, LifecycleOwner lifecycleOwner) {
        mDataView = dataView;
        mHasCachePresenter = new RequestHttpRx(lifecycleOwner) {
            @Override
            protected void onCacheStatusImpl(boolean isHasCache) {
                LogUtil.d(TAG, "onCacheStatusImpl isHasCache:" + isHasCache);
                mHasCache = isHasCache;
                if (!isHasCache) {
                    mDataView.showLoading();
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
     * The ids are stored before the in-flight check, so a dropped call still changes what a later
     * retry asks for. For example, if request A is in flight and a call for B is dropped, an error
     * for A installs a retry that requests B.
     */
    public void requestData(String homeId, String deviceId, String productId, boolean bRemoveCache) {
        mHomeId = homeId;
        mDeviceId = deviceId;
        mProductId = productId;
        if (isLoading()) {
            return;
        }
        updateLoadingStatus(true);
        NetBean<DeviceNotifyEventResponse> netBeanNotifySwitchesDevice = UrlToNetBeanHelper.Group.getNetBeanNotifySwitchesDevice(homeId, deviceId, productId, bRemoveCache);
        mHasCachePresenter.requestData(netBeanNotifySwitchesDevice, mDeviceNotifyEventMainDefaultCallback);
    }

    private OnRequestResultMainDefaultCallback<DeviceNotifyEventResponse> mDeviceNotifyEventMainDefaultCallback = new OnRequestResultMainDefaultCallback<DeviceNotifyEventResponse>() {
        @Override
        protected void onMainError(FailedException exception) {
            LogUtil.d(TAG, "onMainError exception:" + exception);
            if (mIsDestroy) {
                return;
            }
            if (mDataView != null) {
                if (exception != null && exception.getCode() == 4080) {//无网
                    mDataView.showRetry(Integer.valueOf(4080), mHasCache);
                } else {//接口异常
                    mDataView.showError(mDataView.getContext().getString(R.string.page_view_error), mHasCache);
                }
            }
            // Cleared before the retry listener is set, so a retry tap is not blocked by the
            // in-flight check.
            updateLoadingStatus(false);
            mDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void onClickReQueryData() {
                    requestData(mHomeId, mDeviceId, mProductId, false);
                }
            });
        }

        @Override
        protected void onMainData(DeviceNotifyEventResponse deviceNotifyEventResponse) {
            LogUtil.d(TAG, "onMainData DeviceNotifyEventBo deviceNotifyEventBo:" + deviceNotifyEventResponse);
            if (mIsDestroy) {
                return;
            }

            // No null or empty check here, unlike the device list presenter. The view receives
            // whatever reply came back, including null.
            updateLoadingStatus(false);
            if (mDataView != null) {
                mDataView.hideLoading();
            }
            mDataView.renderView(deviceNotifyEventResponse);
        }
    };

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
