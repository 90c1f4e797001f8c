/*
 * Unbinds one device from a home through an HTTP call and reports the outcome to a listener.
 * requestData stores the device, marks loading and sends a one-device unbind request. The
 * main-thread callback then clears loading and either reports failure, for a network error or when
 * the server lists the device as failed, or on success drops the device's discovery-ignore entry,
 * notifies the listener and broadcasts event 515 with the device. After onDestroy, both callbacks
 * return at once. The device field is shared, so a second requestData before the first reply makes
 * both replies refer to the newer device.
 */
package com.heytap.smarthome.ui.main.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.request.group.DeviceUnbindRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceUnbindResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceUnbindPresenter {
    /**
     * Set true by requestData and false by either callback; it is only read through isLoading.
     */
    private boolean mIsLoading = false;
    private DeviceUnbindListener mResultListener;
    private RequestHttpSingleInterface mRequestSinglePresenter;
    private DeviceListAndStatusResult mDeviceListAndStatusResult;
    /**
     * Set by onDestroy and checked first in both callbacks, so no toast, listener call or state
     * change happens after destruction, and the loading flag keeps its last value.
     */
    private boolean mIsDestroy = false;

    public DeviceUnbindPresenter(DeviceUnbindListener presenter, LifecycleOwner owner) {
        mResultListener = presenter;
        mRequestSinglePresenter = new RequestHttpRx(owner);
    }

    private OnRequestResultMainDefaultCallback<DeviceUnbindResponse> mDeviceUnbindMainDefaultCallback =
            new OnRequestResultMainDefaultCallback<DeviceUnbindResponse>() {

        @Override
        protected void onMainError(FailedException failedException) {
            if (mIsDestroy) {
                return;
            }
            // The toast text is derived from the failure's response code, with the generic
            // unbind-failed string as the fallback.
            String error = HttpRequestUtil.getToastErrorFromResponseCode(failedException,
                    AppUtil.getAppContext().getString(R.string.unbind_device_fail));
            ToastUtil.getInstance().showToast(error);
            updateLoadingStatus(false);
            if (mResultListener != null) {
                mResultListener.onDeviceUnbindFail(mDeviceListAndStatusResult);
            }
        }

        @Override
        protected void onMainData(DeviceUnbindResponse data) {
           if (mIsDestroy) {
                return;
            }
            // Loading is cleared before the null check, so a null body still ends the loading
            // state but produces no toast and no listener call.
            updateLoadingStatus(false);

            if (null == data) {
                return;
            }
            List<String> failedList = data.getFailedDevices();
            // A successful HTTP reply can still list this device among the failed ones; that case
            // gets the fixed failure toast and the same fail callback as a network error.
            if (failedList != null && failedList.contains(mDeviceListAndStatusResult.getDeviceId())) {
                ToastUtil.getInstance().showToast(R.string.unbind_device_fail);
                if (mResultListener != null) {
                    mResultListener.onDeviceUnbindFail(mDeviceListAndStatusResult);
                }
                return;
            }

            // Cache removal and the broadcast sit inside the listener check, so without a listener
            // a successful unbind has no further effect here.
            if (mResultListener != null) {
                removeDiscoveryIgnoreCache();
                mResultListener.onDeviceUnbindChange(mDeviceListAndStatusResult);
                EventNotify.getInstance().broadcastState(515,
                        mDeviceListAndStatusResult);
            }
        }
    };

    // Config network types: 1 = wifi, 2 = bluetooth, 8 = SSDP
    private void removeDiscoveryIgnoreCache() {
        // hashId stays null for any other network type, and the isEmpty check below then skips
        // removal. For example, type 2 builds the key from the MAC address with getBlueKey.
        String hashId = null;
        if (mDeviceListAndStatusResult.getConfigNetworkType() == 1) {
            hashId = DiscoveryBoWrapperUtil.getWifiKey(mDeviceListAndStatusResult.getMac());
        } else if (mDeviceListAndStatusResult.getConfigNetworkType() == 2) {
            hashId = DiscoveryBoWrapperUtil.getBlueKey(mDeviceListAndStatusResult.getMac());
        } else if (mDeviceListAndStatusResult.getConfigNetworkType() == 8) {
            // The SSDP key is built from the manufacture code, device id and custom category code
            // instead of the MAC address.
            hashId = DiscoveryBoWrapperUtil.getSSDPEntityKey(
                    mDeviceListAndStatusResult.getManufactureCode(),
                    mDeviceListAndStatusResult.getDeviceId(),
                    mDeviceListAndStatusResult.getCustomCategoryCode());
        }
        if (!TextUtils.isEmpty(hashId)) {
            MainDiscoveryDataManager.getInstance().getDiscoveryIgnoreCache().remove(hashId);
        }
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * The device must be non-null, because its id is read here and again in the callbacks. The
     * stored reference is what both callbacks report back.
     */
    public void requestData(String homeId, DeviceListAndStatusResult deviceListAndStatusResult) {
        mDeviceListAndStatusResult = deviceListAndStatusResult;
        updateLoadingStatus(true);

        List<String> devices = new ArrayList<>();
        devices.add(deviceListAndStatusResult.getDeviceId());

        DeviceUnbindRequest request = new DeviceUnbindRequest();
        request.setDevices(devices);
        request.setHomeId(homeId);

        mRequestSinglePresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceUnbind(request),
                mDeviceUnbindMainDefaultCallback);
    }

    /**
     * Both requestData and the callbacks route through this final method, so subclasses cannot
     * change how the flag is updated.
     */
    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public interface DeviceUnbindListener extends OnHomeErrorListener {
        void onDeviceUnbindChange(DeviceListAndStatusResult deviceListAndStatusResult);

        void onDeviceUnbindFail(DeviceListAndStatusResult deviceListAndStatusResult);
    }
}
