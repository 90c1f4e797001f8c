/*
 * Asks the server to put a device into approval state for a manufacturer code and device id,
 * showing a spinner while the request runs. The constructor builds the dialog, so it must run
 * before requestData, which shows the dialog. requestData also sets the loading flag and sends the
 * request through NetHelper with mListener. Each result callback clears the loading flag,
 * dismisses the dialog, shows a toast and tells DeviceApprovalStartListener. After onDestroy, both
 * callbacks return at once.
 */
package com.heytap.smarthome.ui.quickconfig.presenter;

import android.app.Dialog;
import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.iot.smarthome.server.service.bo.approval.DeviceApprovalStartRequest;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.HttpRequestUtil;

public class DeviceApprovalStartPresenter {

    private Context mContext;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private NearRotatingSpinnerDialog mRotatingDialog;

    private DeviceApprovalStartListener mResultListener;

    private TransactionUIListener<BaseResponse> mListener = new TransactionUIListener<BaseResponse>() {
        @Override
        protected void onTransactionFailedUI(int reqType, int operation, int errorCode, Object returnValue) {
            // Exits before any UI work once destroyed, so the dialog is not dismissed and
            // mIsLoading stays true.
            if (mIsDestroy) {
                return;
            }
            super.onTransactionFailedUI(reqType, operation, errorCode, returnValue);
            updateLoadingStatus(false);

            if (null != mRotatingDialog) {
                mRotatingDialog.dismiss();
            }

            String defaultError = "进入授权状态失败";
            // Passes the error code, the returned value and the fixed default text to
            // HttpRequestUtil, which produces the toast text.
            String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(errorCode, returnValue, defaultError);
            ToastUtil.getInstance().showToast(errorMsg);

            if (null != mResultListener) {
                mResultListener.onDeviceApprovalStartFail();
            }
        }

        @Override
        protected void onTransactionSuccessUI(int reqType, int operation, int responseCode, BaseResponse response) {
            if (mIsDestroy) {
                return;
            }
            super.onTransactionSuccessUI(reqType, operation, responseCode, response);
            updateLoadingStatus(false);

            if (null != mRotatingDialog) {
                mRotatingDialog.dismiss();
            }

            // A null response still clears loading and dismisses the dialog, but shows no toast
            // and calls neither listener method.
            if (response != null) {
                ToastUtil.getInstance().showToast("进入授权状态成功，请操作设备之后刷新列表");
                if (null != mResultListener) {
                    mResultListener.onDeviceApprovalStartSuccess();
                }
            }
        }
    };

    public DeviceApprovalStartPresenter(Context ctx,
                                        DeviceApprovalStartPresenter.DeviceApprovalStartListener listener) {
        mContext = ctx;
        mResultListener = listener;
        createSpinnerProgressDialog();
    }


    /**
     * Progress runs 0 to 100 from 0, and the title comes from R.string.loading. With
     * setCancelable(false), the back key cannot close the dialog, so only a result callback
     * dismisses it.
     */
    private Dialog createSpinnerProgressDialog() {
        mRotatingDialog = new NearRotatingSpinnerDialog(mContext);
        mRotatingDialog.setMax(100);
        mRotatingDialog.setProgress(0);
        mRotatingDialog.setTitle(mContext.getResources().getString(R.string.loading));
        mRotatingDialog.setCancelable(false);
        return mRotatingDialog;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Does not check isLoading, so callers that need one request at a time must check it first.
     */
    public void requestData(String manufacturerCode, String deviceId) {
        updateLoadingStatus(true);
        mRotatingDialog.show();
        DeviceApprovalStartRequest request = new DeviceApprovalStartRequest();
        request.setManufacturerCode(manufacturerCode);
        request.setDeviceId(deviceId);
        NetHelper.getInstance().deviceApprovalStart(request, mListener);
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    /**
     * Only the success and fail methods are called here, once per finished request.
     */
    public interface DeviceApprovalStartListener extends OnHomeErrorListener {
        void onDeviceApprovalStartSuccess();

        void onDeviceApprovalStartFail();
    }
}
