/*
 * Runs an Android bound service whose AIDL binder lets another process check for and load plugin
 * APKs, start or bind plugin services and activities, and forward messages to a connected plugin
 * service. The check action starts a ResourceCheckTransaction. On success,
 * CheckPluginTransactionListener calls loadPlugins, which loads each APK and sets mPluginsLoaded.
 * bindPluginService, startPluginService and startPluginActivity return silently until that flag is
 * set, so a check must complete first. When a plugin service connects, its SendPluginBinder is
 * stored, and sendServerMsg forwards other actions through it. registRemoteCall hooks plugin-side
 * utility singletons to the caller's IotRemoteCall, turning each plugin request into a
 * callFromService call with a numeric code.
 */
package com.heytap.smarthome.plugin;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.heytap.dynamicload.internal.PluginIntent;
import com.heytap.dynamicload.internal.PluginManager;
import com.heytap.dynamicload.service.PluginCallBack;
import com.heytap.dynamicload.service.SendPluginBinder;
import com.heytap.dynamicload.utils.CameraPluginUtils;
import com.heytap.dynamicload.utils.HeytapPluginUtils;
import com.heytap.dynamicload.utils.ResourcePathUtil;
import com.heytap.dynamicload.utils.account.AccountUtil;
import com.heytap.dynamicload.utils.account.IPluginCheckLoginListener;
import com.heytap.dynamicload.utils.account.IPluginGetUserSsoidListener;
import com.heytap.dynamicload.utils.account.IPluginGetUserTokenListener;
import com.heytap.dynamicload.utils.account.IPluginQueryAuthCodeListener;
import com.heytap.dynamicload.utils.account.IPluginReLoginListener;
import com.heytap.dynamicload.utils.account.QueryUserInfoInterface;
import com.heytap.dynamicload.utils.log.IRecordLogInterface;
import com.heytap.dynamicload.utils.log.RecordLogUtil;
import com.heytap.dynamicload.utils.longconnect.LibISubscribe;
import com.heytap.dynamicload.utils.longconnect.LibSubscribeListener;
import com.heytap.dynamicload.utils.longconnect.LibSubscribeUtil;
import com.heytap.iot.smarthome.server.service.bo.resource.ResourceListResponse;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.plugin.aidl.IotAidlCallback;
import com.heytap.smarthome.plugin.aidl.IotRemoteCall;
import com.heytap.smarthome.plugin.aidl.IotSendServerAidl;
import com.heytap.smarthome.plugin.aidl.IotServiceCallback;
import com.heytap.smarthome.plugin.bean.IotPluginSubscribeWrapper;
import com.heytap.smarthome.plugin.transaction.ResourceCheckTransaction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clients share one instance's fields: the loaded and connected flags, the stored callback and
 * the plugin binder. A call from one client therefore changes what the next client sees.
 */
public class IotPluginManagerService extends Service {
    static final String TAG = "IotPluginManagerService";
    //注册的回调
    private IotAidlCallback mCallback;

    /**
     * Assigned only in onServiceConnected. While it is null, sendPluginMessage answers -1 instead
     * of forwarding.
     */
    private SendPluginBinder sendPluginBinder;

    //插件加载成功
    private boolean mPluginsLoaded = false;
    //检查并加载插件成功
    private boolean mCheckAndLoadPluginSuccess = false;
    //绑定服务并连接成功
    private boolean mBindPluginServiceConnect = false;

    /**
     * The resource check in flight, if any. checkAndLoadPlugins cancels it and detaches its
     * listener before replacing it, so only the newest check reports back.
     */
    private ResourceCheckTransaction mCheckTransaction = null;

    /**
     * One listener is reused for every check. Its callback field is overwritten on each request,
     * so a result goes to whichever client asked last.
     */
    private CheckPluginTransactionListener mCheckPortPluginTranListener = new CheckPluginTransactionListener();

    /**
     * Receives the result of bindPluginService asynchronously and reports it to mCallback, the
     * callback from the latest bind or unbind call.
     */
    private ServiceConnection mPluginServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.log(TAG, "mPluginServiceConn onServiceConnected ");
            // The cast requires the plugin service to return a SendPluginBinder; any other binder
            // throws ClassCastException here.
            sendPluginBinder = (SendPluginBinder) service;
            // With this set, later bindPluginService calls reply "connected" at once instead of
            // binding again.
            mBindPluginServiceConnect = true;
            try {
                if (mCallback != null) {
                    // Code 1 means connected; onServiceDisconnected sends -1.
                    mCallback.callback(1, "connected");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.log(TAG, "mPluginServiceConn onServiceDisconnected ");
            // Cleared so the next bindPluginService binds again; sendPluginBinder keeps its
            // previous value.
            mBindPluginServiceConnect = false;
            try {
                if (mCallback != null) {
                    mCallback.callback(-1, "dissconnect");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.log(TAG, "onBind");
        // Every client receives this same binder, so they all act on the shared state of this
        // service.
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Nothing is prepared here; plugins are loaded only when a client sends the check action.
        LogUtil.log(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtil.log(TAG, "onDestroy");
        // Unbinds only when the connected flag is set. Throwable is caught so that super.onDestroy
        // still runs even if unbinding fails.
        try {
            if (mBindPluginServiceConnect && mPluginServiceConn != null) {
                unbindService(mPluginServiceConn);
                mBindPluginServiceConnect = false;
            }
        } catch (final Throwable e) {
            LogUtil.log(TAG, "unbindService error: " + e.toString());
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.log(TAG, "onUnbind");
        // Returns the Service default of false, so onRebind is not requested when clients bind
        // again.
        return super.onUnbind(intent);
    }

    /**
     * 接口，用来外部调用
     */
    private final IBinder mBinder = new IotSendServerAidl.Stub() {
        // Dispatches on the action string. The check action either answers from the cached success
        // flag or starts a new check. The destroy action unbinds the plugin service and then falls
        // through to forwarding. Every other action is forwarded to the plugin service.
        @Override
        public void sendServerMsg(String action, String param, final IotAidlCallback callback) throws RemoteException {
            LogUtil.log(TAG, "sendServerMsg action = " + action);
            switch (action) {
                case "actiong_check_and_load_plugins": // 检查并加载插件
                    LogUtil.log(TAG, "mCheckAndLoadPluginSuccess " + mCheckAndLoadPluginSuccess);
                    // After one successful check, repeat requests get 1 immediately with no
                    // network work.
                    if (mCheckAndLoadPluginSuccess) {
                        callback.callback(1, "load plugin success");//已经检查并加载了
                    } else {
                        checkAndLoadPlugins(callback);
                    }
                    break;
                // There is no break, so after unbinding, execution continues into default and the
                // same action and param are still forwarded by sendPluginMessage.
                case "action_iot_ms_destory"://解除绑定后继续转发消息
                    if (mBindPluginServiceConnect && mPluginServiceConn != null) {
                        unbindService(mPluginServiceConn);
                        mBindPluginServiceConnect = false;
                    }
                default:
                    sendPluginMessage(action, param, callback);
                    break;
            }
        }

        // Before plugins are loaded this returns without calling the callback, so the client gets
        // no reply at all. The callback is stored before binding so that onServiceConnected can
        // answer it later.
        @Override
        public void bindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws RemoteException {
            if (!mPluginsLoaded) {
                return;
            }
            mCallback = callback;
            LogUtil.log(TAG, "bind Plugin Service packageName =" + pkgName + "  serviceName =" + serviceName);
            if (mBindPluginServiceConnect) {
                if (callback != null) {
                    callback.callback(1, "connected");
                }
            } else {
                PluginIntent pluginIntent1 = new PluginIntent(pkgName, serviceName);
                // BIND_AUTO_CREATE creates the plugin service if needed. The outcome arrives later
                // in mPluginServiceConn, not in this call.
                PluginManager.getInstance(IotPluginManagerService.this).bindPluginService(IotPluginManagerService.this, pluginIntent1, mPluginServiceConn, BIND_AUTO_CREATE);
            }
        }

        // Unlike bind, this does not check mPluginsLoaded. It leaves mBindPluginServiceConnect
        // unchanged; only the connection callbacks and the destroy paths clear it.
        @Override
        public void unbindPluginService(String pkgName, String serviceName, IotAidlCallback callback) throws RemoteException {
            mCallback = callback;
            LogUtil.log(TAG, "unbind Plugin Service packageName =" + pkgName + "  serviceName =" + serviceName);
            PluginIntent pluginIntent1 = new PluginIntent(pkgName, serviceName);
            PluginManager.getInstance(IotPluginManagerService.this).unBindPluginService(IotPluginManagerService.this, pluginIntent1, mPluginServiceConn);
        }

        // Ignored until loadPlugins has run. No reply channel exists, so the caller cannot tell
        // the call was dropped.
        @Override
        public void startPluginService(String pkgName, String serviceName) throws RemoteException {
            if (!mPluginsLoaded) {
                return;
            }
            PluginIntent plugIntent = new PluginIntent(pkgName, serviceName);
            PluginManager.getInstance(IotPluginManagerService.this).startPluginService(IotPluginManagerService.this, plugIntent);
        }

        // Reads url, optional vendor JSON and page_type_config from extras. A JSONException stops
        // parsing at the failing key but keeps the values read before it, and the activity is
        // still launched. For example, {"url":"a"} gives url "a", vendor null and pageTypeConfig
        // false, because getBoolean throws on the missing key.
        @Override
        public void startPluginActivity(String pkgName, String className, String extras) throws RemoteException {
            LogUtil.log(TAG, "startPluginActivity packageName=" + pkgName + " activityName=" + className);
            if (!mPluginsLoaded) {
                return;
            }
            String url = null;
            String vendorDataJSON = null;
            boolean pageTypeConfig = false;
            try {
                JSONObject jsonObject = new JSONObject(extras);
                url = jsonObject.getString("url");
                if (jsonObject.has("plugin_intent_vendor_data_json")) {
                    vendorDataJSON = jsonObject.getString("plugin_intent_vendor_data_json");
                }
                pageTypeConfig = jsonObject.getBoolean("page_type_config");
            } catch (JSONException e) {
                LogUtil.log(TAG, "" + e);
            }

            PluginIntent intent = new PluginIntent(pkgName, className);
            // The url read from the JSON key "url" is passed to the plugin under a different extra
            // key.
            intent.putExtra("heybird_web_url_key", url);
            intent.putExtra("plugin_intent_vendor_data_json", vendorDataJSON);
            intent.putExtra("page_type_config", pageTypeConfig);
            // NEW_TASK is required when an activity is started from a Service context, which has
            // no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 打开插件Activity
            PluginManager.getInstance(IotPluginManagerService.this).startPluginActivity(IotPluginManagerService.this, intent);
        }

        // Passes the same remoteCall to five plugin-side singletons. From then on, plugin requests
        // for accounts, camera, Heytap, logging and subscriptions all travel back to this caller.
        @Override
        public void registRemoteCall(IotRemoteCall remoteCall) throws RemoteException {
            registerAccountInterface(remoteCall);
            registerCameraInterface(remoteCall);
            registerHeytapInterface(remoteCall);
            registerRecordLogInterface(remoteCall);
            registerSubscribeInterface(remoteCall);
        }

        // Clears the account, record-log and subscribe interfaces; the remoteCall argument is not
        // consulted.
        @Override
        public void unRegistRemoteCall(IotRemoteCall remoteCall) throws RemoteException {
            AccountUtil.getInstance().removeGetTokenInterface();
            RecordLogUtil.getInstance().removeRecordLogInterface();
            LibSubscribeUtil.getInstance().removeInterface();
        }
    };

    /**
     * When the camera plugin starts, the deviceId is sent with code 3001. The reply is ignored,
     * and a RemoteException is only logged.
     */
    private void registerCameraInterface(IotRemoteCall remoteCall) {
        CameraPluginUtils.getInstance().setCameraPluginInterface(new CameraPluginUtils.CameraPluginInterface() {
            @Override
            public void startPlugin(String deviceId) {
                try {
                    remoteCall.callFromService(3001, deviceId, new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String msg) throws RemoteException {

                        }
                    });
                } catch (RemoteException e) {
                    LogUtil.log(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Logging bridge. uploadLog sends code 2002 with an empty payload. recordLog packs its
     * arguments into JSON and sends them with code 2001. Replies are ignored in both cases.
     */
    private void registerRecordLogInterface(IotRemoteCall remoteCall) {
        RecordLogUtil.getInstance().setRecordLogInterface(new IRecordLogInterface() {
            @Override
            public void uploadLog() {
                try {
                    remoteCall.callFromService(2002,"", new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String jsonStr) throws RemoteException {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void recordLog(int status, String tag, String msg) {
                try {
                    // For example, status 3, tag "X" and msg "m" become
                    // {"level":3,"tag":"X","msg":"m"}. The catch of Exception covers JSONException
                    // from put as well as RemoteException.
                    JSONObject result = new JSONObject();
                    result.put("level", status);
                    result.put("tag", tag);
                    result.put("msg", msg);
                    remoteCall.callFromService(2001,result.toString(), new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String jsonStr) throws RemoteException {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subscription bridge. Subscribe sends code 4001 and unsubscribe sends code 4002, with a
     * wrapper serialized by Gson. Replies are routed to the plugin's listener by status.
     */
    private void registerSubscribeInterface(IotRemoteCall remoteCall) {
        LibSubscribeUtil.getInstance().setLibISubscribe(new LibISubscribe() {
            @Override
            public void subscribe(Object o, String s, String s1, LibSubscribeListener libSubscribeListener) {
                // The single-topic overload wraps its topic in a one-element list and delegates,
                // so both overloads share one serialization path.
                List<String> appList = new ArrayList<>();
                appList.add(s);
                subscribe(o, appList, s1, libSubscribeListener);
            }

            @Override
            public void subscribe(Object tag, List<String> topics, String devId, LibSubscribeListener listener) {
                try {
                    IotPluginSubscribeWrapper data = new IotPluginSubscribeWrapper();
                    // Concatenation turns any tag into its string form, and a null tag into
                    // "null", so unsubscribe sends the same text for the same object.
                    data.tag = tag + "";
                    data.topics = topics;
                    data.deviceId = devId;
                    remoteCall.callFromService(4001, new Gson().toJson(data), new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int status, String jsonStr) throws RemoteException {
                            // Status 4003 carries an event whose topic, deviceId and data go to
                            // onEvent. Status 4004 carries the connection state for
                            // onConnectChanged. Any other status is ignored.
                            if (status == 4003) {
                                IotPluginSubscribeWrapper data = new Gson().fromJson(jsonStr, IotPluginSubscribeWrapper.class);
                                String topic = data.topic;
                                String deviceId = data.deviceId;
                                String pluginData = data.data;
                                listener.onEvent(topic, deviceId, pluginData);
                            } else if (status == 4004) {
                                IotPluginSubscribeWrapper data = new Gson().fromJson(jsonStr, IotPluginSubscribeWrapper.class);
                                boolean connect = data.connect;
                                listener.onConnectChanged(connect);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.log(TAG, "subscribe, error=" + e.toString());
                }
            }

            @Override
            public void unSubscribe(Object tag) {
                try {
                    // Only the tag is filled in. Null wrapper fields are left out of the JSON by
                    // Gson's default settings.
                    IotPluginSubscribeWrapper data = new IotPluginSubscribeWrapper();
                    data.tag = tag + "";
                    remoteCall.callFromService(4002, new Gson().toJson(data), new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String msg) throws RemoteException {

                        }
                    });
                } catch (Exception e) {
                    LogUtil.log(TAG, "unSubscribe,PLUGIN_UNSUBSCRIBE error=" + e.toString());
                }
            }
        });
    }

    /**
     * Account bridge. Each query sends its own code, with either an empty payload or the clientID,
     * and converts the reply into the matching listener call.
     */
    private void registerAccountInterface(IotRemoteCall remoteCall) {
        AccountUtil.getInstance().setGetTokenInterface(new QueryUserInfoInterface() {
            @Override
            public void qeuryUserToken(IPluginGetUserTokenListener listener) {
                try {
                    remoteCall.callFromService(1001,"", new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String token) throws RemoteException {
                            // The token is always reported with success true, whatever reply code
                            // arrives.
                            listener.onGetToken(true, token);
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void queryCheckLogin(final IPluginCheckLoginListener listener) {
                try {
                    remoteCall.callFromService(1002,"", new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String token) throws RemoteException {
                            // Counts as logged in only when the reply string equals "login"
                            // exactly; a null reply gives false.
                            listener.isLogin("login".equals(token));
                        }
                    });
                } catch (RemoteException e) {
                    LogUtil.log(TAG, e.getMessage());
                }
            }

            @Override
            public void reLogin(IPluginReLoginListener listener) {
                try {
                    remoteCall.callFromService(1004,"", new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String token) throws RemoteException {
                            // Code 0 means success; any other code, negative included, reports
                            // failure.
                            if(code == 0){
                                listener.onLoginSuccess();
                            } else {
                                listener.onLoginFail();
                            }
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void queryAuthorize(String clientID, final IPluginQueryAuthCodeListener listener) {
                try {
                    // The clientID is the only payload, and the auth string in the reply is passed
                    // through unchanged.
                    remoteCall.callFromService(1003, clientID, new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String authString) throws RemoteException {
                            listener.onGetQueryAuthCode(authString);
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void queryUserSsoid(IPluginGetUserSsoidListener listener) {
                try {
                    remoteCall.callFromService(1005,"", new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String ssoid) throws RemoteException {
                            // The ssoid reply is handed to the listener as is, including null.
                            listener.onGetSsoid(ssoid);
                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 注册Heytap插件接口
     */
    private void registerHeytapInterface(IotRemoteCall remoteCall) {
        // When a Heytap plugin starts, the deviceId is sent with code 3002. The reply is ignored,
        // and a RemoteException is only logged.
        HeytapPluginUtils.getInstance().setHeytapPluginInterface(new HeytapPluginUtils.HeytapPluginInterface() {
            @Override
            public void startPlugin(String deviceId) {
                try {
                    remoteCall.callFromService(3002, deviceId, new IotServiceCallback.Stub() {
                        @Override
                        public void callback(int code, String msg) throws RemoteException {

                        }
                    });
                } catch (RemoteException e) {
                    LogUtil.log(TAG, e.getMessage());
                }
            }
        });
    }


    /**
     * 检查并加载插件
     */
    private void checkAndLoadPlugins(IotAidlCallback callback) {
        // Starts an asynchronous resource check that asks for one resource type, 2, and downloads
        // into the plugin root directory. The outcome reaches the caller through
        // mCheckPortPluginTranListener.
        List<Integer> resourceTypes = new ArrayList<>();
        resourceTypes.add(2);
        // The callback is set before the transaction starts, so the listener always reports to
        // this caller.
        mCheckPortPluginTranListener.setCallback(callback);
        //清理旧的通信回调
        if (mCheckTransaction != null) {
            // Cancelling and detaching the old transaction stops a stale result from reaching the
            // shared listener and the new caller.
            mCheckTransaction.cancel();
            mCheckTransaction.setListener(null);
            mCheckTransaction = null;
        }

        mCheckTransaction = new ResourceCheckTransaction(this, resourceTypes, ResourcePathUtil.getPluginRootDir(this));
        mCheckTransaction.setListener(mCheckPortPluginTranListener);
        // NetHelper runs the transaction; this method returns before any result is available.
        NetHelper.getInstance().startIOTransaction(mCheckTransaction);
    }

    /**
     * Null-safe reply helper. A missing callback is logged, and a RemoteException from a dead
     * client is swallowed, so neither stops the caller.
     */
    private void notifyCallback(IotAidlCallback callback, int errCode, String msg) {
        if (callback == null) {
            LogUtil.log(TAG, "Callback null ");
            return;
        }

        try {
            callback.callback(errCode, msg);
        } catch (RemoteException e) {
            LogUtil.log(TAG, "Callback RemoteException ");
        }
    }

    /**
     * Loads every listed APK by name. mPluginsLoaded is set only after the loop, so an exception
     * from loadApk leaves it unchanged and propagates to the caller. A null file list throws
     * NullPointerException here.
     */
    public void loadPlugins(ResourceListResponse response) {
        LogUtil.log(TAG, " IotPluginManagerService loadPlugins");
        List<ResourceListResponse.ResourceInfo> list = response.getFileList();
        for (ResourceListResponse.ResourceInfo f : list) {
            PluginManager.getInstance(this).loadApk(f.getName());
        }
        mPluginsLoaded = true;
        LogUtil.log(TAG, "loadApk success");
    }

    /**
     * Replies -1 when no plugin service has connected. Otherwise it wraps the AIDL callback in a
     * PluginCallBack, so plugin replies reach the remote client; a RemoteException there is only
     * printed.
     */
    private void sendPluginMessage(final String action, String param, final IotAidlCallback callback) throws RemoteException {
        if (sendPluginBinder == null) {
            callback.callback(-1,"sendPluginBinder is null");
            return;
        }
        PluginCallBack pluginCallBack = new PluginCallBack() {
            @Override
            public void callback(int i, String s) {
                try {
                    callback.callback(i, s);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
        sendPluginBinder.sendMsgPlugin(action, param, pluginCallBack);
    }


    /**
     * Turns the check result into a reply to the stored callback and updates
     * mCheckAndLoadPluginSuccess.
     */
    private class CheckPluginTransactionListener implements TransactionListener<ResourceListResponse> {

        private IotAidlCallback callback;

        public void setCallback(IotAidlCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onTransactionFailed(int tranId, int handlerId, int code, Object msgObj) {
            LogUtil.log(TAG, "CheckPluginTransactionListener onTransactionFailed " + " code =" + code + "  msg =" + msgObj);
            // A failure keeps the cached flag false, so the next check action tries again.
            mCheckAndLoadPluginSuccess = false;
            try {
                callback.callback(-1, "load plugin failed");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTransactionSucess(int tranId, int handlerId, int version, ResourceListResponse res) {
            LogUtil.log(TAG, "CheckPluginTransactionListener onTransactionSucess");
            // Cleared first, so success is recorded only after loadPlugins completes below.
            mCheckAndLoadPluginSuccess = false;
            // A null response, a null file list and an empty file list each report failure without
            // loading anything.
            if (res == null) {
                notifyCallback(callback, -1, "load plugin failed");
                return;
            }
            if (res.getFileList() == null) {
                notifyCallback(callback, -1, "load plugin failed");
                return;
            }

            if (res.getFileList().size() == 0) {
                notifyCallback(callback, -1, "load plugin failed");
                return;
            }

            try {
                // Any exception from loading reports failure and leaves the success flag false, so
                // a later check action retries.
                loadPlugins(res);
                mCheckAndLoadPluginSuccess = true;
                notifyCallback(callback, 1, "load plugin success");
            } catch (Exception e) {
                notifyCallback(callback, -1, "load plugin failed");
            }
        }
    }


}
