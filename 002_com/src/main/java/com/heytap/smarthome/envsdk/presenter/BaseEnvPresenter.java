package com.heytap.smarthome.envsdk.presenter;

import android.os.Handler;

import com.heytap.smarthome.envsdk.ipc.IpcEnvImpl;
import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.envsdk.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.envsdk.ipc.sdk.SdkUtil;
import com.heytap.smarthome.envsdk.util.LogUtil;
import com.torrafen.iot.abs.IOperationCallback;

import org.json.JSONObject;

/**
 * What the action presenters of IpcEnvImpl share: the host's callback, and the plugin's answer turned into
 * callResult 1001 (success), 1002 (error), 1003 (timeout), 1004 (bad parameters) with {code, message}.
 * An action is complete on success with code 0, on error and on timeout.
 */
public abstract class BaseEnvPresenter implements IpcPresenterLisener {
    /**
     * Uses the runtime class name, e.g. IotEnvSdk-ScanDevicePresenter for that subclass.
     */
    protected final String TAG = SdkUtil.TAG + "-" + getClass().getSimpleName();
    protected ActionCompleteListener mActionListener;
    protected Handler.Callback mCallback;
    protected String mAction;
    private boolean mIsLoading = false;
    /**
     * Set by onDestroy. After it, no answer reaches the host and no completion is reported; the
     * plugin itself is not stopped.
     */
    private boolean mIsDestroy = false;

    @Override
    public void init(ActionCompleteListener actionListener, Handler.Callback callback) {
        mActionListener = actionListener;
        mCallback = callback;
    }

    @Override
    public void onDestroy() {
        mIsDestroy = true;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /** Starts the action: keeps its name, reads the data object and hands it to {@link #request}. */
    public void requestData(Object base, String action, JSONObject jsonObject) {
        updateLoadingStatus(true);
        mAction = action;
        try {
            // A missing or non-object data gives request an empty object, so it never sees null.
            JSONObject para = jsonObject == null ? null : jsonObject.optJSONObject(QuickConst.P_DATA);
            request(base, para == null ? new JSONObject() : para);
        } catch (Throwable ex) {
            LogUtil.w(TAG, "requestData " + ex);
            answer(1004, 1004, String.valueOf(ex));
        }
    }

    protected abstract void request(Object base, JSONObject para) throws Exception;

    private void answer(int result, int code, String message) {
        if (mIsDestroy) {
            return;
        }
        updateLoadingStatus(false);
        try {
            JSONObject json = new JSONObject();
            json.put(QuickConst.P_CODE, code);
            json.put(QuickConst.P_MESSAGE, message);
            IpcEnvImpl.callResult(result, mAction, json.toString(), mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A success with a nonzero code is a progress report: the action stays open for later
        // answers.
        if (result != 1001 || code == 0) {
            complete();
        }
    }

    private void complete() {
        if (mActionListener != null) {
            mActionListener.onActionComplete(mAction);
        }
    }

    /**
     * One callback for the whole presenter; every plugin answer goes through answer().
     */
    protected final IOperationCallback operationCallback = new IOperationCallback() {
        @Override
        public void onSccuess(int code, String message) {
            LogUtil.i(TAG, "onSccuess-s=" + message + ",code=" + code);
            answer(1001, code, message);
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.i(TAG, "onError-s=" + message + ",code=" + code);
            answer(1002, code, message);
        }

        @Override
        public void onTimeout(int code, String message) {
            LogUtil.i(TAG, "onTimeout-s=" + message + ",code=" + code);
            answer(1003, code, message);
        }
    };
}
