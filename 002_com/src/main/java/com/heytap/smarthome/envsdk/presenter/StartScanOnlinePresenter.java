/*
 * Starts an online scan for the mac given in the request through a PluginReflect call, and reports
 * the outcome of that IPC action through IpcEnvImpl.callResult to a Handler.Callback. init first
 * stores that callback and a completion listener. requestData then reads the mac from the
 * request's data object and passes it with the shared operationCallback to the plugin. The
 * plugin's answer comes back through onSccuess, onError or onTimeout as result 1001, 1002 or 1003,
 * while failures inside requestData are reported as 1004. A destroyed presenter drops all answers.
 */
package com.heytap.smarthome.envsdk.presenter;

import android.os.Handler;
import android.util.Log;

import com.heytap.smarthome.envsdk.ipc.IpcEnvImpl;
import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.envsdk.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.envsdk.ipc.sdk.SdkUtil;
import com.heytap.smarthome.envsdk.util.LogUtil;
import com.heytap.smarthome.envsdk.util.PluginReflect;
import com.torrafen.iot.abs.IOperationCallback;

import org.json.JSONObject;

public class StartScanOnlinePresenter implements IpcPresenterLisener {
    private static String TAG = SdkUtil.TAG + "-StartScanOnlinePresenter";
    private ActionCompleteListener mActionListener;
    /**
     * Receives every report; set only by init.
     */
    private Handler.Callback mCallback;
    private boolean mIsLoading = false;
    /**
     * Once onDestroy sets it, every callback returns at its first check, so neither results nor
     * the listener fire and mIsLoading keeps its value.
     */
    private boolean mIsDestroy = false;
    /**
     * Holds only the latest action, read by callbacks at the time they run.
     */
    private String mAction;

    public void onDestroy() {
        this.mIsDestroy = true;
    }

    public void init(ActionCompleteListener actionListener, Handler.Callback callback) {
        this.mActionListener = actionListener;
        this.mCallback = callback;
    }

    /**
     * The flag goes up before parsing; the early return and the catch below report 1004 without
     * lowering it.
     */
    public void requestData(Object object, String action, JSONObject jsonObject) {
        updateLoadingStatus(true);
        this.mAction = action;
        try {
            // org.json throws when the data object or the mac key is absent, which lands in the
            // catch as 1004 with the exception's message.
            JSONObject para = jsonObject.getJSONObject(QuickConst.P_DATA);
            if (para == null) {
                IpcEnvImpl.callResult(1004, this.mAction, "para data missing", this.mCallback);
                return;
            }
            String macStr = para.getString(QuickConst.KEY_MAC);
            PluginReflect.startScanOnline(object, macStr, this.operationCallback);
        } catch (Throwable ex) {
            ex.printStackTrace();
            IpcEnvImpl.callResult(1004, this.mAction, ex.getMessage(), this.mCallback);
        }
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    /**
     * Built once per presenter and shared by every startScanOnline call it makes.
     */
    private IOperationCallback operationCallback = new IOperationCallback() {
        // Only a non-null mCallback lets this report 1001, and only code 0 inside that branch
        // reaches the listener: code 0 reports and notifies, code 4 reports and stops.
        public void onSccuess(int code, String message) {
            LogUtil.i(StartScanOnlinePresenter.TAG, "onSccuess-s=" + message + ",code=" + code);
            if (StartScanOnlinePresenter.this.mIsDestroy) {
                return;
            }
            StartScanOnlinePresenter.this.updateLoadingStatus(false);
            if (StartScanOnlinePresenter.this.mCallback != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(QuickConst.P_CODE, code);
                    json.put(QuickConst.P_MESSAGE, message);
                    LogUtil.i(StartScanOnlinePresenter.TAG, "getIotIpcResult-json" + json.toString());
                    IpcEnvImpl.callResult(1001, StartScanOnlinePresenter.this.mAction, json.toString(), StartScanOnlinePresenter.this.mCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == 0 && StartScanOnlinePresenter.this.mActionListener != null) {
                    StartScanOnlinePresenter.this.mActionListener.onActionComplete(StartScanOnlinePresenter.this.mAction);
                }
            }
        }

        // Reports 1002 even when mCallback is null and notifies any non-null listener whatever the
        // code.
        public void onError(int code, String message) {
            Log.i(StartScanOnlinePresenter.TAG, "onError-s=" + message + ",code=" + code);
            if (StartScanOnlinePresenter.this.mIsDestroy) {
                return;
            }
            StartScanOnlinePresenter.this.updateLoadingStatus(false);
            try {
                JSONObject json = new JSONObject();
                json.put(QuickConst.P_MESSAGE, message);
                json.put(QuickConst.P_CODE, code);
                IpcEnvImpl.callResult(1002, StartScanOnlinePresenter.this.mAction, json.toString(), StartScanOnlinePresenter.this.mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StartScanOnlinePresenter.this.mActionListener != null) {
                StartScanOnlinePresenter.this.mActionListener.onActionComplete(StartScanOnlinePresenter.this.mAction);
            }
        }

        // Same as onError apart from result 1003.
        public void onTimeout(int code, String message) {
            Log.i(StartScanOnlinePresenter.TAG, "onTimeout-s=" + message + ",code=" + code);
            if (StartScanOnlinePresenter.this.mIsDestroy) {
                return;
            }
            StartScanOnlinePresenter.this.updateLoadingStatus(false);
            try {
                JSONObject json = new JSONObject();
                json.put(QuickConst.P_CODE, code);
                json.put(QuickConst.P_MESSAGE, message);
                IpcEnvImpl.callResult(1003, StartScanOnlinePresenter.this.mAction, json.toString(), StartScanOnlinePresenter.this.mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StartScanOnlinePresenter.this.mActionListener != null) {
                StartScanOnlinePresenter.this.mActionListener.onActionComplete(StartScanOnlinePresenter.this.mAction);
            }
        }
    };
}
