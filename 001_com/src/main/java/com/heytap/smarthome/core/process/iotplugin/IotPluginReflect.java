/*
 * Bridges host code and a dynamically loaded plugin class by reflection. On first use it loads
 * IotReflectBusManager through IotPluginTools' class loader, fetches its singleton, looks up its
 * sync and async command methods, and hands it the application context and a host-ability
 * callback. Sync calls return the plugin's string. Async calls pass a Handler.Callback whose
 * messages are parsed into CallBackBean and relayed to the caller's ProcessServiceCallBack, while
 * host-ability requests from the plugin go back through IotPluginInstanceManager.processCallBack.
 * onDestroy notifies the plugin, then drops every reflected reference and the singleton, so the
 * next getInstance repeats the lookups.
 */
package com.heytap.smarthome.core.process.iotplugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.bean.CallBackBean;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class IotPluginReflect {
    private static final String TAG = "IotPluginReflect";
    private static IotPluginReflect instance;



    /**
     * Plugin-side singleton that the reflected methods are invoked on. If lookup failed it stays
     * null, which turns both bus calls into no-ops.
     */
    private Object mReflectBusManager = null;

    private Method mSynMethod = null;
    private Method mASynMethod = null;

    private Method mSetContextMethod = null;
    private Method mSetHostCapacityHandlerMethod = null;

    //子线程回调的时候，可以进行防止空指针置状态
    private boolean mIsDestroy = false;


    /**
     * Reads the code from what, the JSON text from the "bundle_data" string of the data bundle,
     * and a nested Handler.Callback from obj if obj is one. If the JSON lacks "action" or
     * "message", or does not parse, null is returned and the message is dropped. Example: what=200
     * with {"action":"a","message":"m"} and no obj gives a bean (200, "a", "m", null).
     */
    public CallBackBean getCallBackBean(Message handlerMsg){
        CallBackBean callBackBean = null;
        if (handlerMsg != null) {
            int code = handlerMsg.what;//回调码
            String jsonString = handlerMsg.getData().getString("bundle_data");//回调 解析后的数据
            Object callbackEntity = handlerMsg.obj;//回调实体（待定）
            Handler.Callback callback = null;//回调
            if (null != callbackEntity) {
                if (callbackEntity instanceof Handler.Callback) {
                    callback = (Handler.Callback) callbackEntity;
                }
            }

            try {
                JSONObject js = new JSONObject(jsonString);

                String action = js.getString("action");//回调的接口名称
                String message = js.getString("message"); //结果

                callBackBean = new CallBackBean(code, action, message, callback);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.v(TAG, "getCallBackBean: error msg ! " + e.getMessage());
            }
        }

        return callBackBean;
    }

    /**
     * Handed to the plugin as its way to call the host. Each parsed request is passed on with its
     * code, action, result and nested callback, and the true return marks the message as handled.
     */
    private Handler.Callback mHostCapacityHandler = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(!mIsDestroy){
                CallBackBean callBackBean = getCallBackBean(msg);
                if (callBackBean != null) {
                    LogUtil.v(TAG, "handleMessage: sdk调用宿主能力 callBackBean = " + callBackBean.toString() +
                            "callBackBean.getCallback() = " + callBackBean.getCallback());
                    IotPluginInstanceManager.getInstance().processCallBack(callBackBean.getCode(), callBackBean.getAction(), callBackBean.getResult(), callBackBean.getCallback());
                }
            }
            return true;
        }
    };

    /**
     * Failures in loading or lookup are only logged and leave some fields null; the null checks in
     * the bus calls then skip the plugin. The reflected getInstance is static, so the class passed
     * as receiver is ignored.
     */
    private IotPluginReflect() {

        try {
            Class reflectBusManagerClass = IotPluginTools.getInstance().getLoader().loadClass("com.heytap.smarthome.plugin.hybirdweb.IotReflectBusManager");

            Method getInstance = reflectBusManagerClass.getDeclaredMethod("getInstance");
            mReflectBusManager = getInstance.invoke(reflectBusManagerClass);


            //插件遵守规则
            mSynMethod = reflectBusManagerClass.getMethod("synCrazyBus", String.class, String.class);
            mASynMethod = reflectBusManagerClass.getMethod("aSynCrazyBus", String.class, String.class, Handler.Callback.class);

            //宿主传递上下文引用，传递宿主能力的handle引用
            mSetContextMethod = reflectBusManagerClass.getMethod("setContext", Context.class);
            mSetHostCapacityHandlerMethod = reflectBusManagerClass.getMethod("setHostCapacityHandler", Handler.Callback.class);

            // These set calls run only if all four lookups succeeded, since any exception skips
            // the rest of the block.
            mSetContextMethod.invoke(mReflectBusManager, AppUtil.getAppContext());
            mSetHostCapacityHandlerMethod.invoke(mReflectBusManager, mHostCapacityHandler);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.v(TAG, "IotPluginReflect: error !!");
            e.printStackTrace();
        }
    }

    public static IotPluginReflect getInstance() {
        if (instance == null) {
            synchronized (IotPluginReflect.class) {
                if (instance == null) {
                    instance = new IotPluginReflect();
                }
            }
        }
        return instance;
    }

    /**
     * Invokes the plugin's aSynCrazyBus with the command, the JSON and a fresh callback. Each
     * message the plugin sends back is parsed and relayed to pServiceCallBack with no host
     * callback attached. Nothing happens when the method or instance is missing or after
     * onDestroy, and exceptions from the plugin are only logged.
     */
    public void goCrazyBusAsync(String params1, String json, ProcessServiceCallBack pServiceCallBack) {
        //指令分发给其他进程
        LogUtil.v(TAG, "goCrazyBus goCrazyBusAsync 异步调用直连插件  cmd = " + params1 + " params = " + json);

        if(mASynMethod != null && mReflectBusManager != null && !mIsDestroy){
            try {

                mASynMethod.invoke(mReflectBusManager, params1, json, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        if(!mIsDestroy){
                            LogUtil.v(TAG, "handleMessage: msg = " + msg.toString());
                            CallBackBean callBackBean = getCallBackBean(msg);
                            if (callBackBean != null) {
                                LogUtil.v(TAG, "goCrazyBus handleMessage callBackBean = " + callBackBean.toString());
                                try {
                                    // go2PluginBusRun takes this async path only when a callback
                                    // is present.
                                    pServiceCallBack.processCallBack(callBackBean.getCode(), callBackBean.getAction(), callBackBean.getResult(), null);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return true;
                    }
                });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the plugin's synCrazyBus result. When the call is skipped or throws, it returns the
     * fixed "goCrazyBusSync:" string.
     */
    public String goCrazyBusSync(String params1, String json) {
        LogUtil.v(TAG, "goCrazyBus goCrazyBusSync 同步调用直连插件 cmd = " + params1 + " params = " + json);

        if(mSynMethod != null && mReflectBusManager != null && !mIsDestroy){
            try {

                String result = (String) mSynMethod.invoke(mReflectBusManager, params1, json);
                return result;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return "goCrazyBusSync:";
    }

    /**
     * Also clears the singleton, so a later getInstance builds a new bridge and repeats the
     * lookups and the set calls.
     */
    public void onDestroy() {
        // notify the plugin before marking destroyed, otherwise the call is skipped
        goCrazyBusSync("process_iot_destroy","process_iot_destroy");

        mIsDestroy = true;

        instance = null;
        mReflectBusManager = null;

        mSynMethod = null;
        mASynMethod = null;

        mSetContextMethod = null;
        mSetHostCapacityHandlerMethod = null;
        // The plugin may still hold its own reference to this handler; mIsDestroy makes that copy
        // ignore messages.
        mHostCapacityHandler = null;
    }
}
