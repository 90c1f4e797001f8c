/*
 * Sends a device bind request through NetHelper and reports the outcome to DeviceBindListener,
 * without any dialog. requestData sets the loading flag. Each callback clears the flag and calls
 * the listener, and onDestroy makes later callbacks return at once. On failure a toast follows the
 * listener call.
 */
package com.heytap.smarthome.ui.quickconfig.presenter;

import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.devicebind.DeviceBindRequest;
import com.heytap.iot.smarthome.server.service.bo.devicebind.DeviceBindResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.mainrouter.R;

public class DeviceBindExternalPresenter {

    private Context mContext;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    private DeviceBindListener mResultListener;
    private DeviceBindRequest mRequest;

    private TransactionUIListener<DeviceBindResponse> mListener = new TransactionUIListener<DeviceBindResponse>() {
        @Override
        protected void onTransactionFailedUI(int reqType, int operation, int errorCode, Object returnValue) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionFailedUI(reqType, operation, errorCode, returnValue);
            updateLoadingStatus(false);

            if (null != mResultListener) {
                // The code and message depend on the type of returnValue. A String is passed as
                // the message with errorCode. An Integer replaces errorCode and the message is
                // null, so errorCode 500 with returnValue 1001 gives onDeviceBindFail(1001, null).
                // Any other value gives errorCode with a null message.
                if (returnValue instanceof String) {
                    mResultListener.onDeviceBindFail(errorCode, (String) returnValue);
                } else if (returnValue instanceof Integer) {
                    mResultListener.onDeviceBindFail((Integer) returnValue, null);
                } else {
                    mResultListener.onDeviceBindFail(errorCode, null);
                }
            }

            // The network is checked at failure time: when offline, the no-network text is shown,
            // otherwise the bind-failure text.
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            } else {
                ToastUtil.getInstance().showToast(R.string.device_bind_network_fail);
            }
        }

        @Override
        protected void onTransactionSuccessUI(int reqType, int operation, int responseCode, DeviceBindResponse response) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(reqType, operation, responseCode, response);
            // The response body is not read; any successful transaction counts as bound.
            updateLoadingStatus(false);

            if (null != mResultListener) {
                mResultListener.onDeviceBindSuccess();
            }
        }
    };

    public DeviceBindExternalPresenter(Context ctx, DeviceBindListener listener) {
        mContext = ctx;
        mResultListener = listener;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    public void requestData(DeviceBindRequest request) {
        mRequest = request;
        updateLoadingStatus(true);
        NetHelper.getInstance().deviceBind(request, mListener);
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public interface DeviceBindListener {

        void onDeviceBindSuccess();

        void onDeviceBindFail(int code, String errorMsg);
    }
}
