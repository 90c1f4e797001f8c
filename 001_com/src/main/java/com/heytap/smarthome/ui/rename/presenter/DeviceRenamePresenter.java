package com.heytap.smarthome.ui.rename.presenter;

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

/**
 * Names a device just added (the rename page after its network configuration): the device's new name goes
 * to the cloud; the page moves on to choosing its room either way, unless the name was refused (4016).
 */
public class DeviceRenamePresenter {

    /** Outcome of the rename: the name sent and the name the device had before. */
    public interface DeviceRenameListener extends OnHomeErrorListener {
        /**
         * On success both arguments carry the name that was sent.
         */
        void onDeviceNameChange(String name, String localName);

        void onDeviceNameFail(int code, String msg, String name);
    }

    private final DeviceRenameListener mListener;
    private final RequestHttpSingleInterface mRequestPresenter;
    private boolean mIsLoading;
    private boolean mIsDestroy;
    private String mName;

    public DeviceRenamePresenter(Context context, DeviceRenameListener listener, LifecycleOwner owner) {
        mListener = listener;
        mRequestPresenter = new RequestHttpRx(owner);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    public void requestData(String deviceId, String name) {
        // Only one request runs at a time. A call made while one is in flight is dropped, not
        // queued.
        if (mIsLoading) {
            return;
        }
        // With no network this returns before mIsLoading is set, so the caller can simply try
        // again.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        mIsLoading = true;
        // Kept for the callback. mIsLoading blocks any overwrite while this request is in flight,
        // so it stays the name being sent.
        mName = name;
        InstanceRenameRequest request = new InstanceRenameRequest();
        // The home is the current home from prefs at the time of the request.
        request.setHomeId(PrefUtil.getHomeCurrentId());
        request.setName(name);
        request.setDeviceId(deviceId);
        mRequestPresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceRename(request), mCallback);
    }

    private final OnRequestResultMainDefaultCallback<EmptyResultResponse> mCallback =
            new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            // Cleared before the destroy check, so isLoading never stays true after a reply.
            mIsLoading = false;
            if (mIsDestroy || mListener == null) {
                return;
            }
            mListener.onDeviceNameFail(e.getCode(), e.getMsg(), mName);
            // The page hears the failure first, then the same code goes to the common home error
            // handling.
            mListener.onHomeErrorCode(e.getCode());
        }

        @Override
        protected void onMainData(EmptyResultResponse result) {
            mIsLoading = false;
            if (!mIsDestroy && mListener != null) {
                mListener.onDeviceNameChange(mName, mName);
            }
        }
    };
}
