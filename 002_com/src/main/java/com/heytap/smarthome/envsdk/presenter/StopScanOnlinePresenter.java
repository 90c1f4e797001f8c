/*
 * Stops an online scan through a PluginReflect call for one IPC action and reports the outcome to
 * a Handler.Callback via IpcEnvImpl.callResult. Once init has stored that callback and a
 * completion listener, requestData checks the request's data object and asks the plugin to stop,
 * passing only the shared operationCallback. The plugin's answer returns through onSccuess,
 * onError or onTimeout as result 1001, 1002 or 1003; failures inside requestData are reported as
 * 1004 immediately. After onDestroy every answer is ignored.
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

public class StopScanOnlinePresenter
        implements IpcPresenterLisener {
    private static String TAG = SdkUtil.TAG + "-StopScanOnlinePresenter";
    private ActionCompleteListener mActionListener;
    /**
     * Target for every callResult report here; only init assigns it.
     */
    private Handler.Callback mCallback;
    /**
     * Set by requestData and cleared only by a callback that runs before onDestroy.
     */
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    /**
     * Overwritten by each request and read by callbacks when they fire, so an earlier request's
     * answer is reported under a later action.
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
     * Loading is raised first and not lowered on the 1004 paths; a missing data object or mac key
     * throws from org.json and the catch reports the exception's message.
     */
    public void requestData(Object object, String action, JSONObject jsonObject) {
        updateLoadingStatus(true);
        this.mAction = action;
        try {
            JSONObject para = jsonObject.getJSONObject(QuickConst.P_DATA);
            if (para == null) {
                IpcEnvImpl.callResult(1004, this.mAction, "para data missing", this.mCallback);
                return;
            }
            // The mac is only required to be present; stopping does not use it.
            para.getString(QuickConst.KEY_MAC);
            // The plugin answers through the handlers below, not by return value.
            PluginReflect.stopScanOnline(object, this.operationCallback);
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
     * Shared by all stop calls from this presenter; the handlers cannot tell one request's answer
     * from another's.
     */
    private IOperationCallback operationCallback = new IOperationCallback() {
        // The 1001 report and the listener call are both guarded by mCallback, and the listener
        // additionally needs code 0: code 0 reports and notifies, code 9 reports only.
        public void onSccuess(int code, String message) {
            LogUtil.i(StopScanOnlinePresenter.TAG, "onSccuess-s=" + message + ",code=" + code);
            if (StopScanOnlinePresenter.this.mIsDestroy) {
                return;
            }
            StopScanOnlinePresenter.this.updateLoadingStatus(false);
            if (StopScanOnlinePresenter.this.mCallback != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put(QuickConst.P_CODE, code);
                    json.put(QuickConst.P_MESSAGE, message);
                    LogUtil.i(StopScanOnlinePresenter.TAG, "getIotIpcResult-json" + json.toString());
                    IpcEnvImpl.callResult(1001, StopScanOnlinePresenter.this.mAction, json.toString(), StopScanOnlinePresenter.this.mCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == 0 && StopScanOnlinePresenter.this.mActionListener != null) {
                    StopScanOnlinePresenter.this.mActionListener.onActionComplete(StopScanOnlinePresenter.this.mAction);
                }
            }
        }

        // Passes mCallback to callResult without a null check and notifies any listener for every
        // code, reporting 1002.
        public void onError(int code, String message) {
            Log.i(StopScanOnlinePresenter.TAG, "onError-s=" + message + ",code=" + code);
            if (StopScanOnlinePresenter.this.mIsDestroy) {
                return;
            }
            StopScanOnlinePresenter.this.updateLoadingStatus(false);
            try {
                JSONObject json = new JSONObject();
                json.put(QuickConst.P_MESSAGE, message);
                json.put(QuickConst.P_CODE, code);
                IpcEnvImpl.callResult(1002, StopScanOnlinePresenter.this.mAction, json.toString(), StopScanOnlinePresenter.this.mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StopScanOnlinePresenter.this.mActionListener != null) {
                StopScanOnlinePresenter.this.mActionListener.onActionComplete(StopScanOnlinePresenter.this.mAction);
            }
        }

        // Identical to onError except for result 1003.
        public void onTimeout(int code, String message) {
            Log.i(StopScanOnlinePresenter.TAG, "onTimeout-s=" + message + ",code=" + code);
            if (StopScanOnlinePresenter.this.mIsDestroy) {
                return;
            }
            StopScanOnlinePresenter.this.updateLoadingStatus(false);
            try {
                JSONObject json = new JSONObject();
                json.put(QuickConst.P_CODE, code);
                json.put(QuickConst.P_MESSAGE, message);
                IpcEnvImpl.callResult(1003, StopScanOnlinePresenter.this.mAction, json.toString(), StopScanOnlinePresenter.this.mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StopScanOnlinePresenter.this.mActionListener != null) {
                StopScanOnlinePresenter.this.mActionListener.onActionComplete(StopScanOnlinePresenter.this.mAction);
            }
        }
    };
}
