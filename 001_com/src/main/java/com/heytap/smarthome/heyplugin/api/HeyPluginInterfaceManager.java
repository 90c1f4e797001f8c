/*
 * Serves as a singleton bridge that lets plugin code reach the host app's account, statistics and
 * log facilities. Each async result goes back through a Handler.Callback as a Message whose what
 * is 0 for success and -1 for failure. An auth-code query is answered directly by AccountManager
 * in the main process. In other processes the clientId and callback are stored in fields,
 * IotHeyPluginManagerService is bound, and the query is sent over AIDL once connected, with
 * mAuthCodeCallback relaying the answer. mIsBound is shared by the bind and unbind paths and the
 * connection callbacks.
 */
package com.heytap.smarthome.heyplugin.api;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.logUp.LogUpManager;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.heyplugin.IotHeyPluginManagerService;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginAuthCodeCallback;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.IPluginQueryAuthCodeListener;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.statis.TrackHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HeyPluginInterfaceManager {

    private static final String TAG = "HeyPluginInterfaceManager";
    /**
     * Values placed in Message.what by every callback in this class.
     */
    private static int REQ_FAILED = -1;
    private static int REQ_SUCCESS = 0;
    /**
     * mClientId and mQueryCallback hold the most recent cross-process request; mAuthCodeCallback
     * reads mQueryCallback when the answer arrives, so a newer query replaces the target of a
     * pending one.
     */
    private String mClientId;
    private Handler.Callback mQueryCallback;
    private IotHeyPluginServerAidl iotAllPluginServerAidl;
    private static volatile HeyPluginInterfaceManager mInstance;
    private boolean mIsBound = false;
    private static String EXT_SERVICE_ACTION = "com.heytap.smarthome.heyplugin.service";
    /**
     * Binder callback handed to the remote service; it converts each answer into a Message for the
     * stored callback, and drops it when no callback is stored.
     */
    private IotHeyPluginAuthCodeCallback mAuthCodeCallback = new IotHeyPluginAuthCodeCallback.Stub() {
        @Override
        public void getQueryAuthCodeFailed() throws RemoteException {
            if (mQueryCallback != null) {
                Message message = new Message();
                message.what = REQ_FAILED;
                message.obj = "fail";
                mQueryCallback.handleMessage(message);
            }
        }

        @Override
        public void onGetQueryAuthCode(String authcode) throws RemoteException {
            if (mQueryCallback != null) {
                Message message = new Message();
                message.what = REQ_SUCCESS;
                message.obj = authcode;
                mQueryCallback.handleMessage(message);
            }
        }
    };
    /**
     * Runs asynchronously after bindService: wraps the binder, sends the pending query using the
     * stored fields, then marks the service bound even if that query threw.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.i(TAG, "client-onServiceConnected");
            iotAllPluginServerAidl = IotHeyPluginServerAidl.Stub.asInterface(iBinder);
            try {
                if (iotAllPluginServerAidl != null) {
                    iotAllPluginServerAidl.queryAuthorizeForPlugin(mClientId, mAuthCodeCallback);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mIsBound = true;
        }

        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.i(TAG, "client-onServiceDisconnected");
            // Clearing the flag makes the next bindService call bind again instead of reusing the
            // proxy.
            mIsBound = false;
        }
    };

    private HeyPluginInterfaceManager() {
    }

    /**
     * The type letter selects the log level; "d" and any unrecognised letter log at debug. A null
     * type throws NullPointerException from the string switch.
     */
    public static void feedLog(String type, String tag, String msg, boolean isUpload) {
        switch (type) {
            case "i":
                PrintAndFeedBackLogUtil.i(tag, msg, isUpload);
                break;
            case "w":
                PrintAndFeedBackLogUtil.w(tag, msg, isUpload);
                break;
            case "e":
                PrintAndFeedBackLogUtil.e(tag, msg, isUpload);
                break;
            case "v":
                PrintAndFeedBackLogUtil.v(tag, msg, isUpload);
                break;
            case "d":
            default:
                PrintAndFeedBackLogUtil.d(tag, msg, isUpload);
                break;

        }
    }

    /**
     * Always reports success; obj is a JSON string such as {"isLogin":1,"token":"abc"}, with
     * isLogin 0 when logged out.
     */
    public void getToken(final Handler.Callback callBack) {

        LogUtil.d(TAG, "getToken called");
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                Message resultMessage = new Message();
                resultMessage.what = REQ_SUCCESS;
                JsonObject json = new JsonObject();
                if (accountTokenEntity.isLogin()) {
                    json.addProperty("isLogin", 1);
                } else {
                    json.addProperty("isLogin", 0);
                }
                json.addProperty("token", accountTokenEntity.getToken());
                resultMessage.obj = json.toString();
                LogUtil.d(TAG, "getToken isLogin=" + accountTokenEntity.isLogin());
                callBack.handleMessage(resultMessage);
            }
        });
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static HeyPluginInterfaceManager getInstance() {
        if (mInstance == null) {
            synchronized (HeyPluginInterfaceManager.class) {
                if (mInstance == null) {
                    mInstance = new HeyPluginInterfaceManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Only unbinds the service; the stored client id and callback are kept.
     */
    public void onDestroy() {
        unbindService();
    }

    /**
     * In the main process the account layer is called directly; elsewhere the request goes through
     * the bound service.
     */
    public void queryAuthorizeForPlugin(final String clientId, final Handler.Callback callBack) {
        LogUtil.d(TAG, "queryAuthorizeForPlugin clientId = " + clientId);
        boolean isMainProcess = AppUtil.isMainProcess(AppUtil.getAppContext());
        if (isMainProcess) {
            AccountManager.getInstance().queryAuthorizeForPlugin(clientId, new IPluginQueryAuthCodeListener() {
                @Override
                public void onGetQueryAuthCode(String authcode) {
                    Message message = new Message();
                    message.what = REQ_SUCCESS;
                    message.obj = authcode;
                    callBack.handleMessage(message);
                }

                @Override
                public void getQueryAuthCodeFailed() {
                    Message message = new Message();
                    message.what = REQ_FAILED;
                    message.obj = "fail";
                    callBack.handleMessage(message);
                }
            });
        } else {
            // Stored before binding because onServiceConnected reads these fields later, on
            // another callback.
            mClientId = clientId;
            mQueryCallback = callBack;
            bindService();
        }
    }

    @SuppressLint({"ServiceCast"})
    private void bindService() {
        LogUtil.i(TAG, "client-call bindService");
        Intent intent = new Intent(EXT_SERVICE_ACTION);
        intent.setClass(AppUtil.getAppContext(), IotHeyPluginManagerService.class);

        try {
            if (!mIsBound) {
                AppUtil.getAppContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                try {
                    if (iotAllPluginServerAidl != null)
                        iotAllPluginServerAidl.queryAuthorizeForPlugin(mClientId, mAuthCodeCallback);
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }

            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "mBindAidlServiceTask.run().bindService e = " + e);
            e.printStackTrace();
        }
    }

    private void unbindService() {
        LogUtil.d(TAG, "unbindService");
        try {
            if (mIsBound) {
                // The flag is cleared before unbinding, so it stays false even if unbindService
                // throws.
                mIsBound = false;
                AppUtil.getAppContext().unbindService(mServiceConnection);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "unbindService :Exception e = " + e);
            e.printStackTrace();
        }
    }

    /**
     * Success reports obj "success", failure reports "failed"; both are also logged.
     */
    public void reLogin(final Handler.Callback callBack) {
        LogUtil.d(TAG, "reLogin called");
        AccountManager.getInstance().reLogin(new IReLoginListener() {
            @Override
            public void onLoginSuccess() {
                Message message = new Message();
                message.what = REQ_SUCCESS;
                message.obj = "success";
                LogUtil.d(TAG, "reLogin success");
                callBack.handleMessage(message);
            }

            @Override
            public void onLoginFail() {
                Message message = new Message();
                message.what = REQ_FAILED;
                message.obj = "failed";
                LogUtil.d(TAG, "reLogin failed");
                callBack.handleMessage(message);
            }
        });
    }

    /**
     * category and eventId are required: getString throws JSONException when either is absent.
     * appId defaults to 0. extraMap is a JSON string parsed by Gson into a Map, or null when
     * empty. Only JSONException becomes a failure message.
     */
    public void statFire(String json, Handler.Callback callBack) {
        LogUtil.d(TAG, "statFire called-json="+json);
        try {
            JSONObject jObject = new JSONObject(json);
            int appId = jObject.optInt("appId");
            String category = jObject.getString("category");
            String eventId = jObject.getString("eventId");
            String extraMap = jObject.optString("extraMap");
            Map map = null;
            if (!TextUtils.isEmpty(extraMap)) {
                map = new Gson().fromJson(extraMap, Map.class);
            }
            // A positive appId selects the per-app overload. For example,
            // {"appId":5,"category":"c","eventId":"e"} calls performEvent(5,"c","e",null), while a
            // missing appId (0) uses the three-argument form.
            if (appId > 0) {
                TrackHelper.getInstance().performEvent(appId, category, eventId, map);
            } else {
               TrackHelper.getInstance().performEvent(category, eventId, map);
            }

            Message message = new Message();
            message.what = REQ_SUCCESS;
            message.obj = "success";
            LogUtil.d(TAG, "statFire success");
            callBack.handleMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = REQ_FAILED;
            message.obj = "failed";
            LogUtil.d(TAG, "statFire failed-message="+e.getMessage());
            callBack.handleMessage(message);
        }
    }

    /**
     * Page-view timing is delegated to the host's page statistics, which expects a resume and a
     * matching pause for each page name.
     */
    public static void pageOnResume(String pageName) {
        StatisticsPageUtil.getInstance().onResume(pageName);
    }

    public static void pageOnPause(String pageName) {
        StatisticsPageUtil.getInstance().onPause(pageName);
    }

    /**
     * Requires the application context to be a BaseApplication; any other type makes the cast
     * throw ClassCastException.
     */
    public static void statisticsComm(String s){
        ((BaseApplication) AppUtil.getAppContext()).getIAppMode().JsBridgeInterfaceStatisticsComm(s);
    }

    public static void recordExitStatistics(){
        ((BaseApplication) AppUtil.getAppContext()).getIAppMode().JsBridgeInterfaceRecordExitStatistics();
    }

    public static void reportUpLoadLog(String s){
        // Starts a log upload for the given string, passing null as the second argument.
        LogUpManager.Companion.getInstance().reportUpload(s,null);
    }

    /**
     * Every tag gets the "HeyPlugin-" prefix, so tag "Net" is saved as "HeyPlugin-Net". An unknown
     * type letter falls back to debug, as in feedLog.
     */
    public static void saveLog(String type, String tag, String msg) {
        switch (type) {
            case "i":
                LogUpManager.Companion.getInstance().i("HeyPlugin-"+tag, msg);
                break;
            case "w":
                LogUpManager.Companion.getInstance().w("HeyPlugin-"+tag, msg);
                break;
            case "e":
                LogUpManager.Companion.getInstance().e("HeyPlugin-"+tag, msg);
                break;
            case "v":
                LogUpManager.Companion.getInstance().v("HeyPlugin-"+tag, msg);
                break;
            case "d":
            default:
                LogUpManager.Companion.getInstance().d("HeyPlugin-"+tag, msg);
                break;

        }
    }
}
