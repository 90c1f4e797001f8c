/*
 * Runs a JSON action through a package's dynamically loaded SDK plugin and turns the SDK's reply
 * into an IQuickAppCallback result. init must run first: it stores both callbacks and creates an
 * IpcCheckPresenter that reports back to this object. requestData saves its arguments in fields
 * and calls the plugin via PluginReflect with mSdkCallback. Without a loaded config, it instead
 * replies with a loading message or defers to the check presenter, whose checkLock or checkOver
 * reuses the saved fields.
 */
package com.heytap.smarthome.ipc.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.listener.IpcCheckListener;
import com.heytap.smarthome.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.ipc.util.PluginReflect;
import com.heytap.smarthome.statis.StatisTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DoActionPresenter  implements IpcPresenterLisener, IpcCheckListener {
    private static String TAG = SdkUtil.TAG + "-DoActionPresenter";

    private IQuickAppCallback mCallback;
    private ActionCompleteListener mActionListener;
    private IpcCheckPresenter mCheckPresenter;
    private String mPkgName;
    private String mAction;
    private String mJson;
    private Context mContext;

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;

    @Override
    public void init(ActionCompleteListener listener, IQuickAppCallback callback) {
        mActionListener = listener;
        mCallback = callback;

        mCheckPresenter = new IpcCheckPresenter();
        mCheckPresenter.init(this);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * Fields are overwritten on each call, so a second call before the first finishes changes the
     * package, action and JSON that checkOver and mSdkCallback use.
     */
    public void requestData(Context context, String pkgName, String action, String json) {
        updateLoadingStatus(true);

        mContext = context;
        mPkgName = pkgName;
        mAction = action;
        mJson = json;

        SdkConfig sdkConfig = SdkManager.getInstance().getSdkConfig(mPkgName);
        // A config without a DexClassLoader is handled the same as no config.
        if (sdkConfig == null || sdkConfig.getDexClassLoader() == null) {
            LogUtil.d(TAG, "sdkConfig = null");
            // While SdkManager reports a check in progress, reply at once with code 200 and a JSON
            // body {message, code: -1} instead of starting another check.
            if (SdkManager.getInstance().getCheckLoading()) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(QuickConst.P_MESSAGE, "正在加载组件,请稍候再试");
                    object.put(QuickConst.P_CODE, -1);
                    LogUtil.e(TAG, mAction + " requestData is loading so return" + "-mPkgName=" + mPkgName);

                    mCallback.getIotIpcResult(200, mAction, object.toString());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                // Otherwise the check presenter takes over; its outcome arrives in checkLock or
                // checkOver.
                mCheckPresenter.requestData(context, pkgName, action);
                LogUtil.w(TAG, mAction + " sdkConfig null" + "-mPkgName=" + mPkgName);
            }
            return;
        }

        // With a loaded config the plugin's env object is fetched and the action runs; when the
        // env object is null, nothing is reported.
        Object envObject = PluginReflect.getEnvImpl(pkgName, sdkConfig);
        if (envObject != null) {
            LogUtil.d(TAG, "PluginReflect.envDoAction:  " + "mPkgName = " + mPkgName + " mJson = " + mJson);
            PluginReflect.envDoAction(envObject, mContext, mPkgName, mJson, mSdkCallback);
        }
    }

    /**
     * Sends the same loading reply as requestData and, unlike that branch, also tells the
     * ActionCompleteListener the action is done.
     */
    @Override
    public void checkLock() {
        try {
            JSONObject object = new JSONObject();
            object.put(QuickConst.P_MESSAGE, "正在加载组件,请稍候再试");
            object.put(QuickConst.P_CODE, -1);
            mCallback.getIotIpcResult(200, mAction, object.toString());
            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Relies on mPkgName, mContext and mJson saved by requestData; re-reads the config and runs
     * the action through the plugin with mSdkCallback.
     */
    @Override
    public void checkOver() {
        SdkConfig sdkConfig = SdkManager.getInstance().getSdkConfig(mPkgName);
        if (sdkConfig == null) {
            LogUtil.w(TAG, mAction + " sdkConfig null" + "-mPkgName=" + mPkgName);
            return;
        }

        Object envObject = PluginReflect.getEnvImpl(mPkgName, sdkConfig);
        if (envObject != null) {
            PluginReflect.envDoAction(envObject, mContext, mPkgName, mJson, mSdkCallback);
        }
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Receives the SDK reply: msg.what is the result code and msg.obj a JSON string carrying
     * action and message. Returning false lets the Handler run its own handleMessage as well.
     */
    private Handler.Callback mSdkCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // After onDestroy no result is reported, but the listener is still told the action
            // completed.
            if (mIsDestroy) {
                if (mActionListener != null) {
                    mActionListener.onActionComplete(mPkgName, mAction);
                }
                return false;
            }

            try {
                int resultCode = msg.what;
                String json = (String) msg.obj;
                JSONObject object = new JSONObject(json);
                String action = object.getString(QuickConst.P_ACTION);
                String detail = object.getString(QuickConst.P_MESSAGE);
                // Code mapping: 1004 to 202, 1001 to 0, 1003 to 204, anything else to 200. For
                // example what=1003 with {"action":"startConfigDevice","message":"t"} reports
                // (204, startConfigDevice, t) and records stat 7003 with remark t.
                if (resultCode == 1004) {
                    LogUtil.w(TAG, "sdk callback para error" + "-json=" +json);
                    mCallback.getIotIpcResult(202, action, detail);
                } else if (resultCode == 1001) {
                    LogUtil.i(TAG, "sdk callback success" + "-json=" +json);
                    mCallback.getIotIpcResult(0, action, detail);
                } else if (resultCode == 1003) {
                    LogUtil.w(TAG, "sdk callback timeout" + "-json=" +json);
                    mCallback.getIotIpcResult(204, action, detail);
                    doStatTimeout(mPkgName, action, detail);
                } else {
                    LogUtil.w(TAG, "sdk callback error" + "-json=" +json);
                    mCallback.getIotIpcResult(200, action, detail);
                    //手动配网失败
                    doStatFail(mPkgName, action, detail);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // Runs even when parsing threw, because the try block catches every Throwable; the
            // listener gets the saved mAction, not the action from the SDK reply.
            if (mActionListener != null) {
                mActionListener.onActionComplete(mPkgName, mAction);
            }

            return false;
        }
    };

    /**
     * Records stat 7002 only for the startConfigDevice action; the remark entry is added only when
     * detail is non-empty.
     */
    private void doStatFail(String pkgName, String action, String detail) {
        if (action.equals("startConfigDevice")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("package", pkgName);
            if (!TextUtils.isEmpty(detail)) {
                map.put("remark", detail);
            }
            StatisTool.doStatAction("7002", map);
        }
    }

    /**
     * Same as doStatFail but for the timeout branch, under stat 7003.
     */
    private void doStatTimeout(String pkgName, String action, String detail) {
    if (action.equals("startConfigDevice")) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("package", pkgName);
        if (!TextUtils.isEmpty(detail)) {
            map.put("remark", detail);
        }
        StatisTool.doStatAction("7003", map);
    }
}
}
