package com.heytap.smarthome.ipc;

import android.app.Activity;
import android.os.RemoteException;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.manager.ProcessInterface;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;

import org.json.JSONObject;

/**
 * Sends a device page's configuration actions (scanDevice, startConfigDevice, sendAccount, ...) to the
 * vendor plugin of mPluginName through the page's process, and answers the page: code 0 of the
 * plugin environment is success (data: the plugin's message), 204 a timeout, anything else a failure.
 */
public class IoTCloudConfigManager {
    private static final String TAG = "IoTCloudConfigManager";

    public String mPluginName;
    private ProcessInterface mProcessInterface;
    private boolean mIsDestroy = false;

    /**
     * Only the plugin name and process are kept.
     */
    public IoTCloudConfigManager(String pluginName, Activity activity, ProcessInterface processInterface) {
        mPluginName = pluginName;
        mProcessInterface = processInterface;
    }

    public void setPluginName(String pluginName) {
        mPluginName = pluginName;
        LogUtil.d(TAG, "setPluginName-mPluginName=" + mPluginName);
    }

    /** An action whose answer nobody waits for (stop actions). */
    public void request(String jsonString) {
        request(jsonString, (IQuickAppCallback) null);
    }

    /** An action answered to the caller's own callback, as the process gives it. */
    public void request(String jsonString, IQuickAppCallback callback) {
        if (mProcessInterface == null) {
            LogUtil.w(TAG, "request: no process for " + mPluginName);
            // With no process, the callback is answered at once with 200 and an empty action.
            if (callback != null) {
                callback.getIotIpcResult(200, "", "no plugin process");
            }
            return;
        }
        try {
            // A null callback is replaced by one that only logs, so doAction always gets a
            // callback.
            mProcessInterface.doAction(mPluginName, jsonString, callback != null ? callback : new IQuickAppCallback() {
                @Override
                public void getIotIpcResult(int code, String action, String message) {
                    LogUtil.d(TAG, "no one waits for " + action + " code=" + code);
                }
            });
        } catch (RemoteException e) {
            LogUtil.w(TAG, "request: " + e);
        }
    }

    public void request(String jsonString, final CompletionHandler handler) {
        if (mProcessInterface == null) {
            LogUtil.w(TAG, "request: no process for " + mPluginName);
            if (handler != null) {
                handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "no plugin process"));
            }
            return;
        }
        try {
            mProcessInterface.doAction(mPluginName, jsonString, new IQuickAppCallback() {
                @Override
                public void getIotIpcResult(int code, String action, String message) {
                    // Answers arriving after onDestroy are dropped, so a closed page's handler is
                    // never completed.
                    if (mIsDestroy || handler == null) {
                        return;
                    }
                    LogUtil.d(TAG, "getIotIpcResult code=" + code + " action=" + action);
                    // Example: code 0 with message {"ok":1} completes as success whose data is
                    // that object; code 204 completes as a timeout.
                    if (code == 0) {
                        handler.complete(ResultUtil.getInstance().getAsynSuccessResult(toData(message)));
                    } else if (code == 204) {
                        handler.complete(ResultUtil.getInstance().getAsynTimeOutResult(message));
                    } else {
                        handler.complete(ResultUtil.getInstance().getAsynFailedResult(code, message));
                    }
                }
            });
        } catch (RemoteException e) {
            LogUtil.w(TAG, "request: " + e);
            if (handler != null) {
                // String.valueOf turns a null exception message into the text "null".
                handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, String.valueOf(e.getMessage())));
            }
        }
    }

    /**
     * A message that parses as a JSON object is passed on as a Gson tree, so the page gets an
     * object rather than a quoted string. Anything else, e.g. "done" or "[1]", is passed on as the
     * raw string.
     */
    private static Object toData(String message) {
        try {
            return com.google.gson.JsonParser.parseString(new JSONObject(message).toString());
        } catch (Exception e) {
            return message;
        }
    }

    /**
     * With the process cleared, later requests take the no-process branch and fail at once.
     */
    public void onDestroy() {
        mIsDestroy = true;
        mProcessInterface = null;
    }
}
