/*
 * Acts as a process-wide singleton that binds to IotPluginManagerService, keeps the returned
 * IotSendServerAidl proxy, and forwards plugin requests to it: load, activity and service start,
 * service bind and unbind, and free-form messages. checkAndLoadPlugins binds first when no
 * connection exists, then sends the load request on a worker thread. The outcome is reported
 * either by the AIDL reply or by a main-looper timeout. Once connected, it registers remoteCall,
 * the reverse channel through which the service asks this process for account data, camera plugin
 * jumps, logging and long-connection subscriptions. The fields serviceConnected, pluginLoaded,
 * sendServerAidl and subscribedTags are shared by all these paths and are reset on disconnect or
 * destroy.
 */
package com.heytap.smarthome.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.heyplugin.HeyPluginManager;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.plugin.aidl.IotAidlCallback;
import com.heytap.smarthome.plugin.aidl.IotRemoteCall;
import com.heytap.smarthome.plugin.aidl.IotSendServerAidl;
import com.heytap.smarthome.plugin.aidl.IotServiceCallback;
import com.heytap.smarthome.plugin.bean.IotPluginSubscribeWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 提供插件加载管理所有接口
 */
public class IotPluginManager {

    private static final String TAG = "IotPluginManager";
    /**
     * Binder proxy to the manager service, set in onServiceConnected and cleared on disconnect;
     * each forwarding method checks it for null and quietly does nothing while it is unset.
     */
    private IotSendServerAidl sendServerAidl;
    /**
     * True from onServiceConnected until disconnect or destroyIotManagerService;
     * checkAndLoadPlugins reads it to decide whether it must bind before sending.
     */
    private boolean serviceConnected = false;
    /**
     * Set only when the load request replies with code 1, and cleared again on disconnect and
     * destroy.
     */
    private boolean pluginLoaded = false;
    /**
     * One connection object is reused for every bind, so destroyIotManagerService can unbind the
     * same instance that was bound.
     */
    private ManagerIPCServiceConnection serviceConnection = new ManagerIPCServiceConnection();
    /**
     * What code of the pending timeout message, used by the load reply to cancel that message.
     */
    private int TIMEOUT_WHAT = 99;
    /**
     * Load timeout in milliseconds: 60 * 1000 = 60000, that is one minute.
     */
    private int CALLBACK_TIMEOUT = 60 * 1000;
    /**
     * Tags of subscriptions made for plugins through action 4001; the set is created anew on each
     * connection and read on disconnect to unsubscribe every tag.
     */
    private Set<String> subscribedTags;

    /**
     * Holder class: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Inner {
        private static IotPluginManager instance = new IotPluginManager();
    }

    public static IotPluginManager getInstance() {
        return Inner.instance;
    }

    /**
     * Internal result of connectManagerService; onConnectFailed fires on binding death or a null
     * binding.
     */
    private interface PluginManagerServiceConnectCallback {
        void onConnected();
        void onConnectFailed();
    }

    public interface CheckLoadPluginCallback {
        void onLoaded();
        void onError(int code, String msg);
    }

    /**
     * Receives the bind lifecycle events and keeps the manager's shared fields in step with them.
     */
    class ManagerIPCServiceConnection implements ServiceConnection {

        /**
         * Holds the callback of the latest connectManagerService call; a later bind replaces it.
         */
        private PluginManagerServiceConnectCallback connectCallback;

        public void setConnectCallback(PluginManagerServiceConnectCallback connectCallback) {
            this.connectCallback = connectCallback;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.log(TAG, "managerServiceConnection connected");
            // The flag and proxy are set before the callback runs, so onConnected can go straight
            // to sendCheckAndLoadPlugins with sendServerAidl already assigned.
            serviceConnected = true;
            sendServerAidl = IotSendServerAidl.Stub.asInterface(service);
            if (connectCallback != null) {
                connectCallback.onConnected();
            }
            // registerRemoteCall runs on its own thread and checks serviceConnected and
            // sendServerAidl, both set just above.
            registerRemoteCall();
            //初始化订阅集合
            subscribedTags = new HashSet<>();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.log(TAG, "onServiceDisconnected");
            // All state is reset so the next checkAndLoadPlugins binds and loads again.
            serviceConnected = false;
            pluginLoaded = false;
            sendServerAidl = null;
            unregisterRemoteCall();

            //服务断开，解除所有订阅
            for (String tag : subscribedTags) {
                SubscribeFactory.create().unSubscribe(tag);
            }
            subscribedTags.clear();
        }

        /**
         * Binding death and a null binding only notify the callback; the connection fields are
         * left unchanged.
         */
        @Override
        public void onBindingDied(ComponentName name) {
            LogUtil.log(TAG, "onBindingDied");
            if (connectCallback != null) {
                connectCallback.onConnectFailed();
            }
        }

        @Override
        public void onNullBinding(ComponentName name) {
            LogUtil.log(TAG, "onNullBinding");
            if (connectCallback != null) {
                connectCallback.onConnectFailed();
            }
        }
    }


    /**
     * 检查并加载所有的插件
     * @param context
     * @param callback
     */
    public void checkAndLoadPlugins(Context context, final CheckLoadPluginCallback callback) {
        LogUtil.log(TAG, "start checkAndLoadPluginApk");
        // The handler runs on the main looper and only ever receives the timeout message, which
        // reports code -1 and records a statistic.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                callback.onError(-1, "time out");
                StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkTimeOut();
            }
        };
        // The timeout is armed before binding or sending, so it also covers a bind that never
        // completes.
        handler.sendEmptyMessageDelayed(TIMEOUT_WHAT, CALLBACK_TIMEOUT);
        // Reply from the plugin service on a binder thread; it removes the timeout message first,
        // so a reply that arrives in time yields one outcome only.
        IotAidlCallback.Stub aidlCallback = new IotAidlCallback.Stub() {
            @Override
            public void callback(int code, String msg) {
                handler.removeMessages(TIMEOUT_WHAT);
                LogUtil.log(TAG, "IotAidlCallback.Stub callback code = " + code + "  msg =" + msg);
                // Code 1 is success here; any other code, for example 0 or -1, is passed on as an
                // error with code -1.
                if (code == 1) {
                    pluginLoaded = true;
                    callback.onLoaded();
                } else {
                    callback.onError(-1, "sendAidlCheckAndLoadPlugins failed");
                    StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("sendAidlCheckAndLoadPlugins failed");
                }
            }
        };

        // When already bound, the request goes out at once; otherwise it is sent from onConnected
        // once the bind completes.
        if (serviceConnected) {
            LogUtil.log(TAG, "isPluginManagerServiceConnected true");
            sendCheckAndLoadPlugins(aidlCallback, callback);
        } else {
            LogUtil.log(TAG, "isPluginManagerServiceConnected false");
            connectManagerService(context, new PluginManagerServiceConnectCallback() {
                @Override
                public void onConnected() {
                    LogUtil.log(TAG, "connectManagerIPCService connected");
                    sendCheckAndLoadPlugins(aidlCallback, callback);
                }

                @Override
                public void onConnectFailed() {
                    LogUtil.log(TAG, "connectManagerIPCService connectFailed");
                    callback.onError(-1, "bind IPCPluginManagerService failed");
                }
            });
        }
    }

    /**
     * Reflects only the last successful load reply; it does not query the service.
     */
    public boolean isPluginLoaded() {
        return pluginLoaded;
    }

    /**
     * 发消息给插件
     * @param action
     * @param msg
     * @param callback
     */
    public void sendServerMsg(final String action, final String msg, final IotAidlCallback callback){
        // Returns without invoking the callback when unbound, so the caller gets no reply in that
        // case.
        if (sendServerAidl == null) {
            return;
        }

        // The binder call runs on a new thread off the caller's thread; the null check is repeated
        // there because the connection may drop before the thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sendServerAidl != null) {
                        sendServerAidl.sendServerMsg(action, msg,callback);
                    }
                } catch (RemoteException e) {
                    // Remote failures are only printed, and the callback is not invoked.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 启动某个插件的某个activity
     * @param pluginId 插件ID
     * @param action 指定的activity对应的action
     * @param params 参数
     */
    public void startPluginActivity(String pluginId, String action, String params) {
        // Statistics are recorded before the bound check, so they are kept even when the start
        // request is dropped.
        StatisticsUserUtil.setIntent("9007", pluginId);
        StatisticsUserUtil.getInstance().setLocalData(params);

        if (sendServerAidl == null) {
            return;
        }
        try {
            sendServerAidl.startPluginActivity(pluginId,action, params);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定某个插件的service
     * @param pluginId
     * @param action
     * @param callback
     */
    public void bindPluginService(String pluginId, String action,IotAidlCallback callback) {
        LogUtil.log(TAG, "bindPluginService");
        if (sendServerAidl == null) {
            return;
        }
        try {
            sendServerAidl.bindPluginService(pluginId, action,callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑某个插件的service
     * @param pluginId
     * @param action
     * @param callback
     */
    public void unbindPluginService(String pluginId, String action,IotAidlCallback callback) {
        LogUtil.log(TAG, "bindPluginService");
        if (sendServerAidl == null) {
            return;
        }
        try {
            sendServerAidl.unbindPluginService(pluginId, action,callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动某个插件的某个service
     * @param pluginId 插件ID
     * @param action 指定的service对应的action
     */
    public void startPluginService(String pluginId, String action) {
        // Unlike sendServerMsg, this method and the bind and unbind methods make the binder call
        // on the caller's thread.
        if (sendServerAidl == null) {
            return;
        }
        try {
            sendServerAidl.startPluginService(pluginId,action);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** A message to the direct plugins' service (IotPluginMsgUtils). */
    public void sendMessage(String action, String msg) {
        sendMsgToPluginService(action, msg);
    }

    /**
     * Fire-and-forget: the reply from the plugin service is only logged.
     */
    public void sendMsgToPluginService(final String action, final String msg) {
        sendServerMsg(action, msg, new IotAidlCallback.Stub() {
            @Override
            public void callback(int code, String msg) {
                LogUtil.log(TAG,"sendMsgToPluginService callback code =  " + code + "   msg =" + msg);
            }
        });
    }

    /**
     * Asks the service to tear down with action_iot_ms_destory, then unbinds and clears the flags;
     * the listener receives the service's reply code and message.
     */
    public void destroyIotManagerService(Context context, final IotManagerServiceDestoryListener listener) {
        LogUtil.log(TAG,"destoryIotManagerService");
        if (serviceConnected) {
            if (sendServerAidl != null) {
                try {
                    // Sent synchronously before unbinding, so the request goes out while the
                    // binder is still connected.
                    sendServerAidl.sendServerMsg(
                            "action_iot_ms_destory",
                            "",
                            new IotAidlCallback.Stub() {
                                @Override
                                public void callback(int code, String msg) throws RemoteException {
                                    if (listener != null) {
                                        listener.onDestroyResult(code, msg);
                                    }
                                }
                            });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // An explicit unbindService does not trigger onServiceDisconnected, so the flags are
            // reset here by hand.
            if (serviceConnection != null) {
                AppUtil.getAppContext().unbindService(serviceConnection);
                serviceConnected = false;
                pluginLoaded = false;
            }
        }
        // Runs whether or not the service was connected.
        HeyPluginManager.getInstance().onDestroy();
    }

    /**
     * The callback is stored on the shared connection before bindService, since onServiceConnected
     * can fire right after binding; BIND_AUTO_CREATE creates the service if it is not running.
     */
    private void connectManagerService(Context context, PluginManagerServiceConnectCallback callback) {
        LogUtil.log(TAG, "start connectManagerIPCService");
        serviceConnection.setConnectCallback(callback);
        Intent intent = new Intent();
        intent.setClass(context,IotPluginManagerService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sends the load request on a new thread; a RemoteException becomes an error on loadCallback,
     * while a null proxy sends nothing and leaves the timeout to report.
     */
    private void sendCheckAndLoadPlugins(final IotAidlCallback aidlCallback, final CheckLoadPluginCallback loadCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sendServerAidl != null) {
                        sendServerAidl.sendServerMsg(
                                "actiong_check_and_load_plugins",
                                "",
                                aidlCallback);
                    }
                } catch (RemoteException e) {
                    if (loadCallback != null) {
                        loadCallback.onError(-1, "bind IPCPluginManagerService RemoteException");
                    }
                }
            }
        }).start();
    }

    public interface IotManagerServiceDestoryListener {
        void onDestroyResult(int code, String msg);
    }

    /**
     * 注册远程插件调用代码
     */
    public void registerRemoteCall() {
        // Registration hands the service the remoteCall stub, so it can call back into this
        // process.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (serviceConnected && sendServerAidl != null) {
                        sendServerAidl.registRemoteCall(remoteCall);
                    }
                } catch (RemoteException e) {
                    LogUtil.log(TAG, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 解除远程插件调用
     */
    public void unregisterRemoteCall() {
        // Unregisters the same remoteCall instance that registerRemoteCall passed to the service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (serviceConnected && sendServerAidl != null) {
                        sendServerAidl.unRegistRemoteCall(remoteCall);
                    }
                } catch (RemoteException e) {
                    LogUtil.log(TAG, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 远程调用插件代码
     */
    private IotRemoteCall remoteCall = new IotRemoteCall.Stub() {
        // Dispatches on the action code sent by the service; most cases answer through the
        // service's callback, while codes not listed get no reply at all.
        @Override
        public void callFromService(final int action, final String params, final IotServiceCallback callback) throws RemoteException {
            LogUtil.log(TAG, "get action from service action = " + action + " params" + params);
            switch (action) {
                //获取uc的token
                case 1001:
                    // 1001: replies 0 with the UC token once AccountManager delivers it through
                    // the listener.
                    AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
                        @Override
                        public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                            try {
                                callback.callback(0,accountTokenEntity.getToken());
                            } catch (RemoteException e) {
                                LogUtil.log(TAG, e.getMessage());
                            }
                        }
                    });
                    break;

                case 1002:
                    // 1002: replies 0 with "login" or "no_login", chosen by the token entity's
                    // login flag.
                    AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
                        @Override
                        public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                            try {
                                callback.callback(0, accountTokenEntity.isLogin() ? "login" : "no_login");
                            } catch (RemoteException e) {
                                LogUtil.log(TAG, e.getMessage());
                            }
                        }
                    });
                    break;

                case 1005:
                    // 1005: answers synchronously with the SSO id; a RemoteException here
                    // propagates out of callFromService.
                    callback.callback(
                            0,
                            AccountManager.getInstance().getSsoId());
                    break;

                case 1003:
                    // 1003: passes params to queryAuthorize and forwards its status and message
                    // unchanged.
                    AccountManager.getInstance().queryAuthorize(params, new AccountManager.QueqyThirdAuthCodeListener() {
                        @Override
                        public void onThridAuthCodeCallback(int status, String msg) {
                            try {
                                callback.callback(status, msg);
                            } catch (RemoteException e) {
                                LogUtil.log(TAG, e.getMessage());
                            }
                        }
                    });
                    break;

                case 1004:
                    // 1004: the re-login result maps to 0 on success and -1 on failure, each with
                    // an empty message.
                    AccountManager.getInstance().reLogin(new IReLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            try {
                                callback.callback(0,"");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoginFail() {
                            try {
                                callback.callback(-1,"");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 3001:
                    try {
                        // 3001: params is used directly as the device id; reply 0 is sent right
                        // after the token is requested, not after the camera jump in the listener.
                        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
                            @Override
                            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                                JumpCameraPara para = new JumpCameraPara();
                                para.setNewTask(true);
                                para.setDeviceId(params);
                                para.setDeviceName(null);
                                // For this action the owner flag is always true and the device
                                // name is null.
                                para.setOwner(true);
                                para.setToken(accountTokenEntity.getToken());
                                para.setPluginPackageName("com.heytap.camera.app");
                                HeyPluginManager.getInstance().getPluginInfo(AppUtil.getAppContext(), para);
                            }
                        });
                        callback.callback(0, "");
                    } catch (Exception e) {
                        LogUtil.log(TAG, e.toString());
                    }
                    break;
                case 3002:
                    try {
                        // 3002: params is a JSON object whose deviceId and pluginPkgName are
                        // required and whose other keys are optional; parse errors are caught
                        // inside the listener, so they do not change the reply 0 sent below.
                        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
                            @Override
                            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                                try {
                                    final JSONObject jsonObject = new JSONObject(params);
                                    final String deviceId = jsonObject.getString("deviceId");
                                    final String deviceName = jsonObject.optString("deviceName", "");
                                    final String pluginPkgName = jsonObject.getString("pluginPkgName");
                                    final String manufacturerCode = jsonObject.optString("manufacturerCode");
                                    // ownType defaults to 0; the device counts as owned only when
                                    // ownType equals TYPE_CAN_SHARE's byte value.
                                    final int ownType = jsonObject.optInt("ownType", 0);

                                    JumpCameraPara para = new JumpCameraPara();
                                    para.setNewTask(true);
                                    para.setDeviceId(deviceId);
                                    para.setDeviceName(deviceName);
                                    para.setOwner(ownType == DeviceListAndStatusResult.TYPE_CAN_SHARE.byteValue());
                                    para.setToken(accountTokenEntity.getToken());
                                    para.setPluginPackageName(pluginPkgName);
                                    para.setManufactureCode(manufacturerCode);

                                    HeyPluginManager.getInstance().getPluginInfo(AppUtil.getAppContext(), para);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        callback.callback(0, "");
                    } catch (Exception e) {
                        LogUtil.log(TAG, e.toString());
                    }
                    break;
                case 2001:
                    try {
                        // 2001: params carries level, tag and msg, and levels 1 to 5 map to v, e,
                        // w, i and d. Any other level logs nothing but still replies 0, while a
                        // missing key skips the reply.
                        JSONObject jsonObject = new JSONObject(params);
                        final int logLevel = jsonObject.getInt("level");
                        String tag = jsonObject.getString("tag");
                        String msg = jsonObject.getString("msg");

                        switch (logLevel) {
                            case 1:
                                PrintAndFeedBackLogUtil.v(tag, msg, false);
                                break;
                            case 2:
                                PrintAndFeedBackLogUtil.e(tag, msg, false);
                                break;
                            case 3:
                                PrintAndFeedBackLogUtil.w(tag, msg, false);
                                break;
                            case 4:
                                PrintAndFeedBackLogUtil.i(tag, msg, false);
                                break;
                            case 5:
                                PrintAndFeedBackLogUtil.d(tag, msg, false);
                                break;
                        }
                        callback.callback(0, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2002:
                    //直接回调成功
                    try {
                        // 2002 replies success at once and does no other work.
                        callback.callback(0, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4001: {
                    try {
                        Gson gson = new Gson();
                        // 4001: params is an IotPluginSubscribeWrapper in JSON with tag, topics
                        // and deviceId; the service's callback stays tied to the subscription and
                        // receives later pushes, and no immediate reply is sent.
                        IotPluginSubscribeWrapper wrapper = gson.fromJson(params, IotPluginSubscribeWrapper.class);
                        String tag = wrapper.tag;
                        List<String> topics = wrapper.topics;
                        String deviceId = wrapper.deviceId;
                        SubscribeFactory.create().subscribe(tag, topics, deviceId,
                            new SubscribeListener() {
                                @Override
                                public void onConnectChanged(boolean isConnected) {
                                    try {
                                        //通知插件进程，一旦连接类发生变化，应该实时通知订阅者
                                        IotPluginSubscribeWrapper wrapper = new IotPluginSubscribeWrapper();
                                        wrapper.connect = isConnected;
                                        Gson gson = new Gson();
                                        // Connection changes are pushed with code 4004 and a
                                        // wrapper that carries only the connect flag.
                                        callback.callback(4004,
                                                gson.toJson(wrapper));
                                    }  catch (Exception e) {
                                        LogUtil.log(TAG, "PLUGIN_SUBSCRIBE,onConnectChanged error=" + e.toString());
                                    }
                                }

                            @Override
                            public void onEvent(String topic, String deviceId, String data) {
                                LogUtil.log(TAG,"推送消息：topic=" + topic + ",deviceId=" + deviceId + ",data=" + data + "\nlistener=" + this);
                                IotPluginSubscribeWrapper wrapper = new IotPluginSubscribeWrapper();
                                wrapper.topic = topic;
                                wrapper.deviceId = deviceId;
                                wrapper.data = data;
                                try {
                                    Gson gson = new Gson();
                                    // Each event is pushed with code 4003 and a wrapper holding
                                    // topic, deviceId and data.
                                    callback.callback(4003, gson.toJson(wrapper));
                                } catch (Exception e){
                                    LogUtil.log(TAG, "PLUGIN_SUBSCRIBE,RemoteException error=" + e.toString());
                                }
                            }
                        });
                        // The tag is recorded only after subscribe returns, so disconnect can
                        // unsubscribe it; the set holds each tag once even if it is subscribed
                        // twice.
                        subscribedTags.add(tag);
                    } catch (Throwable e) {
                        LogUtil.log(TAG,"PLUGIN_SUBSCRIBE,error=" + e.toString());
                    }
                }
                break;
                case 4002: {
                    try {
                        Gson gson = new Gson();
                        // 4002: only the tag is read from params; it is unsubscribed and dropped
                        // from the tracked set, and no reply is sent to the callback.
                        IotPluginSubscribeWrapper wrapper = gson.fromJson(params, IotPluginSubscribeWrapper.class);
                        String tag = wrapper.tag;
                        SubscribeFactory.create().unSubscribe(tag);
                        subscribedTags.remove(tag);
                    } catch (Throwable e) {
                        LogUtil.log(TAG,"PLUGIN_UNSUBSCRIBE,error=" + e.toString());
                    }
                }
                break;
            }
        }
    };
}
