/*
 * Sends a rename request for one device in the current home and reports the outcome to a
 * DeviceRenameListener. requestData checks connectivity, then stores all six arguments in fields
 * so that the shared callback can hand them back, because the response carries none of them. A
 * failure shows a toast, except for codes 4010 and 4016, and the code is always passed on through
 * onHomeErrorCode.
 */
package com.heytap.smarthome.ui.main.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.device.InstanceRenameRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class MainDeviceRenamePresenter {

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    private DeviceRenameListener mResultListener;

    private RequestHttpSingleInterface mRequestSinglePresenter;

    /**
     * 设备重命名结果回调
     */
    public interface DeviceRenameListener extends OnHomeErrorListener{

        void onDeviceNameChangeSuccess(String deviceQuickPkgName, String deviceId, String name, String manufactureCode, String category, String series);

        void onDeviceNameChangeFail(String deviceQuickPkgName, String deviceId, String name, String manufactureCode, String category, String series);
    }

    /**
     * The request helper is tied to the given lifecycle owner.
     */
    public MainDeviceRenamePresenter(Context context, DeviceRenameListener listener, LifecycleOwner owner) {
        super();
        mResultListener = listener;
        mRequestSinglePresenter = new RequestHttpRx(owner);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * 设备重命名
     *
     * @param deviceQuickPkgName
     * @param deviceId
     * @param name
     * @param manufactureCode
     */
    public void requestData(String deviceQuickPkgName, String deviceId, String name, String manufactureCode, String category, String series) {
        // When offline it only shows a toast. The loading flag is not set and the listener is not
        // called.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        // There is no in-flight guard, so a second rename sent before the first answers makes both
        // callbacks report the second call's values.
        mQuickPkgName = deviceQuickPkgName;
        mDeivceId = deviceId;
        mName = name;
        mManufactureCode = manufactureCode;
        mCategory = category;
        mSeries = series;

        updateLoadingStatus(true);

        InstanceRenameRequest request = new InstanceRenameRequest();
        // Only the home id, name and device id are sent; the other three values are just handed
        // back to the listener.
        request.setHomeId(PrefUtil.getHomeCurrentId());
        request.setName(name);
        request.setDeviceId(deviceId);
        mRequestSinglePresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceRename(request), mRenameMainDefaultCallback);
    }

    protected final void updateLoadingStatus(boolean status) {
        mIsLoading = status;
    }

    /**
     * Written by requestData and read by both callback paths.
     */
    private String mQuickPkgName,mDeivceId,mName,mManufactureCode, mCategory, mSeries;

    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mRenameMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            // After onDestroy no toast or listener call happens, and mIsLoading keeps the value
            // true.
            if (mIsDestroy) {
                return;
            }

            String toastMsg = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.rename_device_fail));
            // Codes 4010 and 4016 skip the toast, but the listener still gets the failure and the
            // code.
            if((4010 != e.getCode()) && (4016 != e.getCode())) {
                ToastUtil.getInstance().showToast(toastMsg);
            }

            updateLoadingStatus(false);
            if (mResultListener != null) {
                mResultListener.onDeviceNameChangeFail(mQuickPkgName,mDeivceId,mName,mManufactureCode, mCategory, mSeries);
                mResultListener.onHomeErrorCode(e.getCode());
            }
        }

        @Override
        protected void onMainData(EmptyResultResponse result) {
            if (mIsDestroy) {
                return;
            }

            // The response body is not read, and success reports the stored request values.
            updateLoadingStatus(false);

            if (mResultListener != null) {
                mResultListener.onDeviceNameChangeSuccess(mQuickPkgName,mDeivceId,mName,mManufactureCode, mCategory, mSeries);
            }
        }
    };
}
