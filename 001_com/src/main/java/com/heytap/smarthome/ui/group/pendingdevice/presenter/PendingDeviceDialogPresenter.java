/*
 * Loads one page of pending devices for a given id behind a modal spinner and reports the outcome
 * to a listener. The constructor builds the spinner once. queryPendingDevices shows it, marks a
 * request in flight and passes the shared transaction listener to NetHelper. The UI callbacks
 * clear the flag, dismiss the spinner, and either hand the response on or toast an error and
 * signal failure. Because pageIndex and pageSize are never changed, every query asks for page 1
 * with 10 items.
 */
package com.heytap.smarthome.ui.group.pendingdevice.presenter;

import android.app.Dialog;
import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.group.RemainListResponse;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

/**
 * @description: <待处理设备弹框的数据展示presenter>
 */
public class PendingDeviceDialogPresenter {

    private static final String TAG = "PendingDeviceDialogPresenter";

    private Context context;
    /**
     * True from queryPendingDevices until a callback runs; once cancel() has been called, the
     * callbacks no longer reset it.
     */
    private boolean requesting = false;
    /**
     * Set only by cancel() and never cleared, so every later response for this presenter is
     * ignored.
     */
    private boolean cancelled = false;
    private NearRotatingSpinnerDialog loadingDialog;
    private String deviceId;
    private int pageIndex = 1;
    private int pageSize = 10;
    private PendingDeviceListener callback;

    public PendingDeviceDialogPresenter(Context context, PendingDeviceListener callback) {
        this.context = context;
        this.callback = callback;
        createLoadingDialog();
    }

    /**
     * Progress starts at 0 of 100 and the dialog is not cancelable, so the back key cannot hide it
     * while a query runs.
     */
    private Dialog createLoadingDialog() {
        loadingDialog = new NearRotatingSpinnerDialog(context);
        loadingDialog.setMax(100);
        loadingDialog.setProgress(0);
        loadingDialog.setTitle(context.getResources().getString(R.string.page_view_loading));
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    public void queryPendingDevices(String deviceId) {
        this.deviceId = deviceId;
        setRequesting(true);
        // The spinner is shown before the request is sent, so even a fast response finds it
        // showing and dismisses it.
        loadingDialog.show();
        NetHelper.getInstance().getRemainList(deviceId, pageIndex, pageSize, listener);
    }

    private TransactionUIListener<RemainListResponse> listener = new TransactionUIListener<RemainListResponse>() {

        @Override
        protected void onTransactionSuccessUI(int userId, int code, int errorCode, RemainListResponse result) {
            // Responses arriving after cancel() are dropped without touching the dialog or the
            // callback.
            if (!cancelled) {
                super.onTransactionSuccessUI(userId, code, errorCode, result);
                setRequesting(false);
                loadingDialog.dismiss();
                if (callback != null) {
                    callback.onDevicesLoaded(result);
                }
            }
        }

        @Override
        protected void onTransactionFailedUI(int type, int id, int code, Object failedReason) {
            if (!cancelled) {
                super.onTransactionFailedUI(type, id, code, failedReason);
                setRequesting(false);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Builds the toast text from the response code and failure reason, with no
                // fallback text supplied.
                String error = HttpRequestUtil.getToastErrorFromResponseCode(code, failedReason, null);
                ToastUtil.getInstance().showToast(error);
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        }
    };

    public void cancel() {
        cancelled = true;
    }

    public boolean isRequesting() {
        return requesting;
    }

    protected final void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * Callers receive either the loaded response or a bare failure signal; the error toast has
     * already been shown by then.
     */
    public interface PendingDeviceListener extends OnHomeErrorListener {
        void onDevicesLoaded(RemainListResponse result);
        void onLoadFailed();
    }
}
