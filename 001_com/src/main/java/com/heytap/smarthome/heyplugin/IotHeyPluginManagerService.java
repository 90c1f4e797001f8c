package com.heytap.smarthome.heyplugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.heytap.dynamicload.utils.account.IPluginQueryAuthCodeListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginAuthCodeCallback;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginCallback;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginSubscribeListener;
import com.heytap.smarthome.longconnection.LongConnectFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.opensdk.statis.TrackHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IotHeyPluginManagerService extends Service {

    public static final String ACTION = "action";
    public static final String STAT_FIRE = "statFire";
    public static final String APP_ID = "appId";
    public static final String CATEGORY = "category";
    public static final String EVENT_ID = "eventId";
    public static final String EXTRA_MAP = "extraMap";
    public static final String FEEDBACK_LOG = "feedbackLog";

    private static final String TAG = "IotAllPluginService";

    private static int successCode;
    private static int failureCode = -1;

    private Set<String> subscribers;

    private final IBinder binder =
            new IotHeyPluginServerAidl.Stub() {

                @Override
                public void getToken(IotHeyPluginCallback iotHeyPluginCallback) throws RemoteException {
                    LogUtil.log(TAG, "getToken called");
                    AccountManager.getInstance().getUCToken(
                            new IAccountTokenListener() {
                                @Override
                                public void onTokenStatus(AccountTokenEntity token) {
                                    try {
                                        JsonObject jsonObject = new JsonObject();
                                        if (token.isLogin()) {
                                            jsonObject.addProperty("isLogin", 1);
                                        } else {
                                            jsonObject.addProperty("isLogin", 0);
                                        }
                                        jsonObject.addProperty("token", token.getToken());
                                        String result = jsonObject.toString();
                                        LogUtil.log(TAG, "getToken result isLogin=" + token.isLogin());
                                        iotHeyPluginCallback.callback(successCode, result);
                                    } catch (RemoteException e) {
                                    }
                                }
                            });
                }


                @Override
                public void getSsoid(IotHeyPluginCallback iotHeyPluginCallback) throws RemoteException {
                    LogUtil.log(TAG, "getSsoid called");
                    String ssoId = AccountManager.getInstance().getSsoId();
                    try {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("ssoid", ssoId);
                        String result = jsonObject.toString();
                        LogUtil.log(TAG, "getSsoid result=" + result);
                        iotHeyPluginCallback.callback(successCode, result);
                    } catch (RemoteException e) {
                    }
                }


                @Override
                public void reLogin(IotHeyPluginCallback iotHeyPluginCallback) throws RemoteException {
                    LogUtil.log(TAG, "reLogin called");
                    AccountManager.getInstance().reLogin(
                            new IReLoginListener() {
                                @Override
                                public void onLoginSuccess() {
                                    try {
                                        LogUtil.log(TAG, "reLogin onLoginSuccess");
                                        iotHeyPluginCallback.callback(successCode, "success");
                                    } catch (RemoteException e) {
                                    }
                                }

                                @Override
                                public void onLoginFail() {
                                    try {
                                        LogUtil.log(TAG, "reLogin onLoginFail");
                                        iotHeyPluginCallback.callback(failureCode, "failed");
                                    } catch (RemoteException e) {
                                    }
                                }
                            });
                }

                @Override
                public void callRemote(String jsonStr, IotHeyPluginCallback iotHeyPluginCallback) throws RemoteException {
                    LogUtil.log(TAG, "callRemote called" + "-json=" + jsonStr);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        iotHeyPluginCallback.callback(successCode, "success");
                    }
                }

                @Override
                public void resolveJumpHeyPlugin() throws RemoteException {
                    EventNotify.getInstance().notifyEvent(511);
                }

                @Override
                public void printAndFeedbackLog(String level, String tag, String msg) throws RemoteException {
                    Log.println("e".equals(level) ? Log.ERROR : "w".equals(level) ? Log.WARN : Log.INFO, String.valueOf(tag), String.valueOf(msg));
                }

                @Override
                public void lcSendMessage(String jsonStr) throws RemoteException {
                    LogUtil.log(TAG, "长连接发送消息：" + jsonStr);
                    LongConnectFactory.getInstance().sendMessage(jsonStr);
                }

                @Override
                public void subscribe(String subscriber, String topic, String deviceId, final IotHeyPluginSubscribeListener listener) throws RemoteException {
                    LogUtil.log(TAG, "订阅消息：" + "subscriber=" + subscriber + ",topic=" + topic + ",deviceId=" + deviceId + "\nlistener=" + listener);
                    SubscribeFactory.getInstance().subscribe(subscriber, topic, deviceId, new SubscribeListener() {
                        @Override
                        public void onEvent(String eventTopic, String eventDeviceId, String data) {
                            try {
                                LogUtil.log(TAG, "推送消息：" + "topic=" + eventTopic + ",deviceId=" + eventDeviceId + ",data=" + data + "\nIotHeyPluginSubscribeListener=" + listener);
                                listener.onEvent(eventTopic, eventDeviceId, data);
                            } catch (RemoteException e) {
                                LogUtil.log(TAG, "subscribe error:" + e.getMessage());
                            }

                        }

                        @Override
                        public void onConnectChanged(boolean connected) {
                            try {
                                LogUtil.log(TAG, "推送消息：" + "connect=" + connected + "\nIotHeyPluginSubscribeListener=" + listener);
                                listener.onConnectChanged(connected);
                            } catch (RemoteException e) {
                                LogUtil.log(TAG, "onConnectChanged error:" + e.getMessage());
                            }
                        }
                    });
                    subscribers.add(subscriber);
                }

                @Override
                public void subscribeList(String subscriber, List<String> topics, String deviceId, final IotHeyPluginSubscribeListener listener) throws RemoteException {
                    LogUtil.log(TAG, "订阅消息：" + "subscriber=" + subscriber + ",topics=" + topics + ",deviceId=" + deviceId + "\nlistener=" + listener);
                    if (TextUtils.isEmpty(deviceId)) {
                        return;
                    }
                    SubscribeFactory.getInstance().subscribeList(subscriber, topics, deviceId, new SubscribeListener() {
                        @Override
                        public void onEvent(String eventTopic, String eventDeviceId, String data) {
                            try {
                                LogUtil.log(TAG, "推送消息：" + "topic=" + eventTopic + ",deviceId=" + eventDeviceId + ",data=" + data + "\nIotHeyPluginSubscribeListener=" + listener);
                                listener.onEvent(eventTopic, eventDeviceId, data);
                            } catch (RemoteException e) {
                                LogUtil.log(TAG, "subscribeList error:" + e.getMessage());
                            }

                        }

                        @Override
                        public void onConnectChanged(boolean connected) {
                            try {
                                LogUtil.log(TAG, "推送消息：" + "connect=" + connected + "\nIotHeyPluginSubscribeListener=" + listener);
                                listener.onConnectChanged(connected);
                            } catch (RemoteException e) {
                                LogUtil.log(TAG, "onConnectChanged error:" + e.getMessage());
                            }
                        }
                    });
                    subscribers.add(subscriber);
                }

                @Override
                public void unSubscribe(String subscriber) throws RemoteException {
                    LogUtil.log(TAG, "取消订阅消息：" + "subscriber=" + subscriber);
                    SubscribeFactory.getInstance().unSubscribe(subscriber);
                    subscribers.remove(subscriber);
                }

                @Override
                public void statisticsUp(long appId, String category, String eventId,
                                         Map<String, String> extras) {
                    if (appId > 0) {
                        TrackHelper.getInstance().performEvent(appId, category, eventId, extras);
                    } else {
                        if ("20_0008".equals(category)) {
                            StatisticsCommonUtil.handlePageExpoAndExitStatistics(category, eventId, extras);
                        } else if (extras.containsKey("ver")) {
                            StatisticsCommonUtil.extraMapAddLinkAttribute(extras);
                            String verCode = extras.get("ver");
                            StatisticsCommonUtil.commonReport(category, eventId, verCode, extras);
                        } else {
                            StatisticsCommonUtil.extraMapAddLinkAttribute(extras);
                            StatisticsCommonUtil.commonReport(category, eventId, extras);
                        }
                    }
                }

                @Override
                public void queryAuthorizeForPlugin(String clientId, IotHeyPluginAuthCodeCallback callback) throws RemoteException {
                    LogUtil.log(TAG, "queryAuthorizeForPlugin clientId = " + clientId);
                    AccountManager.getInstance().queryAuthorizeForPlugin(clientId, new IPluginQueryAuthCodeListener() {
                        @Override
                        public void onGetQueryAuthCode(String code) {
                            try {
                                LogUtil.log(TAG, "onGetQueryAuthCode received");
                                if (callback != null) {
                                    callback.onGetQueryAuthCode(code);
                                }
                            } catch (RemoteException e) {
                            }
                        }

                        @Override
                        public void getQueryAuthCodeFailed() {
                            try {
                                LogUtil.log(TAG, "getQueryAuthCodeFailed");
                                if (callback != null) {
                                    callback.getQueryAuthCodeFailed();
                                }
                            } catch (RemoteException e) {
                            }
                        }
                    });
                }

                @Override
                public void feedbackLog(String logType, String tagx, String msg,
                                        boolean fromH5) {
                    switch (logType){
                        case "v":
                            PrintAndFeedBackLogUtil.verbose(tagx,msg,fromH5);
                            break;
                        case "d":
                            PrintAndFeedBackLogUtil.debug(tagx,msg,fromH5);
                            break;
                        case "i":
                            PrintAndFeedBackLogUtil.info(tagx,msg,fromH5);
                            break;
                        case "w":
                            PrintAndFeedBackLogUtil.warn(tagx,msg,fromH5);
                            break;
                        case "e":
                            PrintAndFeedBackLogUtil.error(tagx,msg,fromH5);
                            break;
                    }
                }

            };


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        subscribers = new HashSet<String>();
        return binder;
    }


    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        for (String s : subscribers) {
            SubscribeFactory.getInstance().unSubscribe(s);
        }
        subscribers.clear();
        return super.onUnbind(intent);
    }

}
