/*
 * Exposes Matter device operations to H5 pages as the "matter" JS object. Each JavaScript method
 * logs its input and calls AppMatterDeviceManager.doAction, using its own method name as the
 * action string and wrapping the page's CompletionHandler in an MCompletionCallback. Methods that
 * take a string pass it on unchanged; checkCta and checkPermission pass null, and
 * unsubDeviceStatus passes an empty string. The manager later calls getIotIpcResult on the
 * callback, which turns the integer result code into a success, progress or failure result for the
 * page. pairDevice first hands the current Activity to the manager, and onDestroy clears the
 * per-Activity instance.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.core.manager.AppMatterDeviceManager;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;

import org.json.JSONObject;

/**
 * Matter 相关的js接口定义
 */
public class MatterPlugin extends BasePlugin {

    private static MatterPlugin sInstance;
    private static final String TAG = "opmatter_app_MatterPlugin";

    /**
     * Private, so instances come only from getInstance.
     */
    private MatterPlugin(Activity activity) {
        super(activity);
    }

    /**
     * Builds a new plugin whenever the Activity differs from the cached one. The second check
     * inside the lock keeps concurrent callers from each creating one.
     */
    public static BasePlugin getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (MatterPlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new MatterPlugin(activity);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String PluginName() {
        return ConstantPluginKey.MATTER_PLUGIN_NAME;
    }

    @JavascriptInterface
    @Keep
    public void checkCta(CompletionHandler completionHandler) {
        LogUtil.v(TAG, "checkCta");
        try {
            // This action takes no input, so null is sent as the data. A RemoteException from the
            // manager is only printed, and the page's handler then gets no result from this call.
            AppMatterDeviceManager.getInstance().doAction("checkCta", null, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void checkPermission(CompletionHandler completionHandler) {
        LogUtil.v(TAG, "checkPermission");
        try {
            AppMatterDeviceManager.getInstance().doAction("checkPermission", null, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void getDeviceAttr(String info, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "getAttr data = " + info);
        try {
            AppMatterDeviceManager.getInstance().doAction("getDeviceAttr", info, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void getDeviceInfo(String info, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "getDeviceInfo data = " + info);
        try {
            AppMatterDeviceManager.getInstance().doAction("getDeviceInfo", info, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void getDeviceTypeList(String info, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "getDeviceTypeList data = " + info);
        try {
            AppMatterDeviceManager.getInstance().doAction("getDeviceTypeList", info, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void getFeatureMap(String info, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "getFeatureMap data = " + info);
        try {
            AppMatterDeviceManager.getInstance().doAction("getFeatureMap", info, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void connectDevice(String subInfo, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "connectDevice subInfo = " + subInfo);
        try {
            // This class neither parses nor checks subInfo; it goes to the manager exactly as the
            // page sent it.
            AppMatterDeviceManager.getInstance().doAction("connectDevice", subInfo, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void controlDevice(String controlInfo, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "controlDevice controlInfo = " + controlInfo);
        try {
            AppMatterDeviceManager.getInstance().doAction("controlDevice", controlInfo, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void subDeviceOnline(String subInfo, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "subDeviceOnline subInfo = " + subInfo);
        try {
            AppMatterDeviceManager.getInstance().doAction("subDeviceOnline", subInfo, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void subDeviceAttr(String subInfo, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "subDevice subInfo = " + subInfo);
        try {
            AppMatterDeviceManager.getInstance().doAction("subDeviceAttr", subInfo, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void unsubDeviceStatus(CompletionHandler completionHandler) {
        LogUtil.v(TAG, "unSubDevice");
        try {
            // Sends an empty string as the data rather than null, unlike checkCta and
            // checkPermission.
            AppMatterDeviceManager.getInstance().doAction("unsubDeviceStatus", "", new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void pairDevice(String dataPair, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "pairDevice dataPair = " + dataPair);
        try {
            // Called before doAction so the manager already holds this Activity when the
            // pairDevice action runs. No other method in this class sets it.
            AppMatterDeviceManager.getInstance().setActivty(mActivity);
            AppMatterDeviceManager.getInstance().doAction("pairDevice", dataPair, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void unpairDevice(String data, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "unpairDevice data = " + data);
        try {
            AppMatterDeviceManager.getInstance().doAction("unpairDevice", data, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void injectCertInfo(String certInfo, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "injectCertInfo certInfo = " + certInfo);
        try {
            AppMatterDeviceManager.getInstance().doAction("injectCertInfo", certInfo, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void sendData(String dataPair, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "sendData data = " + dataPair);
        try {
            AppMatterDeviceManager.getInstance().doAction("sendData", dataPair, new MCompletionCallback(completionHandler));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object exec(Context context, String s, String s1, CmdResultBack cmdResultBack) {
        // Handles no commands and returns null; Matter calls go through the @JavascriptInterface
        // methods.
        return null;
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference makes the next getInstance build a new plugin and lets the
        // destroyed Activity be released.
        sInstance = null;
        mActivity = null;
    }

    /**
     * A new callback is built for each call and carries that call's CompletionHandler. Being an
     * inner, non-static class, it also keeps a reference to the MatterPlugin that created it.
     */
    class MCompletionCallback implements IQuickAppCallback {
        private CompletionHandler mHandler;
        private String mJson;


        public MCompletionCallback(CompletionHandler handler) {
            mHandler = handler;
        }

        public MCompletionCallback(CompletionHandler handler, String json) {
            this.mHandler = handler;
            this.mJson = json;
        }

        /**
         * Code 0 is success and code 2 sends progress while leaving the call open. Codes -2 and -1
         * complete the call with a failure. Any other code is only logged, and so is every result
         * when mHandler is null.
         */
        @Override
        public void getIotIpcResult(int code, String method, String json) {
            LogUtil.v(TAG, "getIotIpcResult: code = " + code + " method = " + method + " result = " + json);
            if (mHandler != null) {
                if (code == 0) {
                    // A null or empty json on success completes the call with no data rather than
                    // with an empty result.
                    if (TextUtils.isEmpty(json)) {
                        mHandler.complete();
                    } else {
                        mHandler.complete(ResultUtil.getInstance().getAsynMatterSuccessResult(json));
                    }
                } else if (code == 2) {
                    // 进度回调
                    mHandler.setProgressData(ResultUtil.getInstance().getAsynProgressResult(json));
                } else if (code == -2) {
                    // The raw json text becomes the failure message, paired with the code itself,
                    // so the page sees code -2.
                    mHandler.complete(ResultUtil.getInstance().getAsynFailedResult(code, json));
                } else if (code == -1) {
                    try {
                        // For code -1, json is parsed as a JSON object. If it has an errData key,
                        // that string becomes the message with no code. Otherwise errCode and
                        // errMsg are both read, so {"errCode":5,"errMsg":"busy"} gives a failure
                        // with code 5 and message busy.
                        JSONObject jsonObject = new JSONObject(json);
                        String errMsg;
                        if (jsonObject.has("errData")) {
                            errMsg = jsonObject.getString("errData");

                            mHandler.complete(ResultUtil.getInstance().getAsynFailedResult(errMsg));
                        } else {
                            int errCode = jsonObject.getInt("errCode");
                            errMsg = jsonObject.getString("errMsg");
                            mHandler.complete(ResultUtil.getInstance().getAsynFailedResult(errCode, errMsg));
                        }
                    } catch (Throwable t) {
                        // If json is not a valid object, or lacks errCode or errMsg when errData
                        // is absent, the exception is printed and the page's handler is not
                        // completed.
                        t.printStackTrace();
                    }
                }
            }
        }
    }

}
