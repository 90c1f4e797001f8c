/*
 * Lets plugin processes reach main-process features through one shared binder stub. Account token,
 * ssoid, re-login and auth-code queries go to AccountManager; long-connection messages and topic
 * subscriptions go to LongConnectFactory and SubscribeFactory; plugin downloads go to
 * DownloadManager; statistics and logs go to the tracking and logging helpers. Results travel back
 * through the AIDL callback or listener the caller passes in, mostly from inside the helper's own
 * listener. Two pieces of state span calls: the subscriber set, created in onBind and drained in
 * onUnbind, and the download listener map, filled by startDownload and emptied by cancelDownload.
 */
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
import com.heytap.smarthome.domain.download.DownLoadUtil;
import com.heytap.smarthome.domain.download.DownloadInfo;
import com.heytap.smarthome.domain.download.DownloadListener;
import com.heytap.smarthome.domain.download.DownloadManager;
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
import java.util.concurrent.ConcurrentHashMap;

public class IotHeyPluginManagerService extends Service {

    public static final String ACTION = "action";
    public static final String STAT_FIRE = "statFire";
    public static final String APP_ID = "appId";
    public static final String CATEGORY = "category";
    public static final String EVENT_ID = "eventId";
    public static final String EXTRA_MAP = "extraMap";
    public static final String FEEDBACK_LOG = "feedbackLog";

    private static final String TAG = "IotAllPluginService";

    /**
     * Code sent to callbacks on success; as an uninitialised static int it is 0.
     */
    private static int successCode;
    /**
     * Code sent only when reLogin fails.
     */
    private static int failureCode = -1;

    /**
     * Names passed to subscribe or subscribeList. The set is created in onBind, so it exists
     * before any binder call can arrive, and it is emptied in onUnbind after each name is
     * unsubscribed.
     */
    private Set<String> subscribers;
    // DownloadManager keeps its listeners weakly: the service holds them while their process listens
    private final Map<String, DownloadListener> downloadListeners = new ConcurrentHashMap<>();

    /**
     * One stub instance serves every bound client, and its methods run on the binder thread pool
     * rather than the main thread.
     */
    private final IBinder binder =
            new IotHeyPluginServerAidl.Stub() {

                @Override
                public void getToken(IotHeyPluginCallback iotHeyPluginCallback) throws RemoteException {
                    LogUtil.log(TAG, "getToken called");
                    // The token arrives later through the listener. The reply is a JSON object
                    // such as {"isLogin":1,"token":"…"}, where isLogin is 1 or 0 from
                    // token.isLogin(). It is always sent with successCode, even when the user is
                    // not logged in.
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
                                        // A RemoteException from the caller's callback is dropped,
                                        // so the reply is lost but the service carries on.
                                        iotHeyPluginCallback.callback(successCode, result);
                                    } catch (RemoteException e) {
                                    }
                                }
                            });
                }


                @Override
                public void getSsoid(IotHeyPluginCallback iotHeyPluginCallback) throws RemoteException {
                    LogUtil.log(TAG, "getSsoid called");
                    // The ssoid is read at once, so the callback fires before this call returns,
                    // with a reply of the form {"ssoid": value}.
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
                    // The outcome maps to (successCode, "success") or (failureCode, "failed"),
                    // that is, 0 or -1.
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
                    // Only a non-empty JSON string gets a reply, and its content is not read. An
                    // empty or null string leaves the callback uncalled.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        iotHeyPluginCallback.callback(successCode, "success");
                    }
                }

                @Override
                public void resolveJumpHeyPlugin() throws RemoteException {
                    // Posts event 511 to EventNotify, as the inter-process service does, and sends
                    // nothing back.
                    EventNotify.getInstance().notifyEvent(511);
                }

                @Override
                public void printAndFeedbackLog(String level, String tag, String msg) throws RemoteException {
                    // Level "e" maps to ERROR, "w" to WARN, and anything else, null included, to
                    // INFO. String.valueOf turns a null tag or message into the text "null", so
                    // Log.println always gets non-null strings.
                    Log.println("e".equals(level) ? Log.ERROR : "w".equals(level) ? Log.WARN : Log.INFO, String.valueOf(tag), String.valueOf(msg));
                }

                @Override
                public void lcSendMessage(String jsonStr) throws RemoteException {
                    LogUtil.log(TAG, "长连接发送消息：" + jsonStr);
                    // Passes the JSON to the long connection unchanged and returns without waiting
                    // for any reply.
                    LongConnectFactory.getInstance().sendMessage(jsonStr);
                }

                @Override
                public void subscribe(String subscriber, String topic, String deviceId, final IotHeyPluginSubscribeListener listener) throws RemoteException {
                    LogUtil.log(TAG, "订阅消息：" + "subscriber=" + subscriber + ",topic=" + topic + ",deviceId=" + deviceId + "\nlistener=" + listener);
                    // The remote listener is wrapped in a local SubscribeListener that forwards
                    // each event and each connection change across the binder. A failed forward is
                    // logged, and the subscription stays in place.
                    SubscribeFactory.create().subscribe(subscriber, topic, deviceId, new SubscribeListener() {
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
                    // Recording the name lets onUnbind cancel the subscription when the client
                    // unbinds without calling unSubscribe. A repeated name is stored once.
                    subscribers.add(subscriber);
                }

                @Override
                public void subscribeList(String subscriber, List<String> topics, String deviceId, final IotHeyPluginSubscribeListener listener) throws RemoteException {
                    LogUtil.log(TAG, "订阅消息：" + "subscriber=" + subscriber + ",topics=" + topics + ",deviceId=" + deviceId + "\nlistener=" + listener);
                    // An empty or null device id ends the call with no subscription and no
                    // callback. subscribe, by contrast, passes any device id through.
                    if (TextUtils.isEmpty(deviceId)) {
                        return;
                    }
                    // Same forwarding as in subscribe, with a list of topics in place of one
                    // topic.
                    SubscribeFactory.create().subscribe(subscriber, topics, deviceId, new SubscribeListener() {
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
                    // Cancels by subscriber name only; the topic and device id are not needed.
                    SubscribeFactory.create().unSubscribe(subscriber);
                    subscribers.remove(subscriber);
                }

                // Downloads of plugin packages asked for by a plugin process: the main process downloads
                // (DownloadManager) and passes the progress on to the asking process's callback.
                @Override
                public void startDownload(int jumpType, String pkgName, String supportVersion, String version, String url,
                                          long fileLength, String md5, long subscribeTime, IotHeyPluginCallback callback) {
                    // Each listener method forwards to the caller's AIDL callback. A
                    // RemoteException is dropped, and the listener stays registered.
                    DownloadListener listener = new DownloadListener() {
                        @Override
                        public void onDownloadFailed(int code) {
                            try { callback.onDownloadFailed(code); } catch (RemoteException e) { }
                        }

                        @Override
                        public void onDownloadPause() {
                            try { callback.onDownloadPause(); } catch (RemoteException e) { }
                        }

                        @Override
                        public void onDownloadProgressChanged(int progress) {
                            try { callback.onDownloadProgressChanged(progress); } catch (RemoteException e) { }
                        }

                        @Override
                        public void onDownloadStart() {
                            try { callback.onDownloadStart(); } catch (RemoteException e) { }
                        }

                        @Override
                        public void onDownloadSuccess(String filePath) {
                            try { callback.onDownloadSuccess(filePath); } catch (RemoteException e) { }
                        }
                    };
                    // The listener is stored under url#subscribeTime; for example, url a.zip with
                    // subscribeTime 42 gives key a.zip#42. cancelDownload must pass the same pair
                    // to find it, and a second start with the same pair replaces the stored
                    // listener.
                    downloadListeners.put(url + "#" + subscribeTime, listener);
                    DownloadManager.bindAndStartDownload(jumpType, pkgName, supportVersion, version, url, fileLength, md5, listener);
                }

                @Override
                public void pauseDownload(int jumpType, String pkgName, String supportVersion, String version, String url,
                                          long fileLength, String md5) {
                    // version is read as an integer string. "12" yields 12, while a non-numeric
                    // value such as "1.2" fails to parse and keeps the default 1, which then picks
                    // the file path.
                    int versionCode = 1;
                    try {
                        versionCode = Integer.parseInt(version);
                    } catch (NumberFormatException e) {
                    }
                    // The DownloadInfo is rebuilt from the url, the computed path, the length and
                    // the md5, so the caller must repeat the values it gave at start. No listener
                    // is removed here.
                    DownloadManager.getInstance().pauseDownload(new DownloadInfo(url,
                            DownLoadUtil.getDownFilePath(pkgName, supportVersion, versionCode), fileLength, md5));
                }

                @Override
                public void cancelDownload(String url, long subscribeTime, IotHeyPluginCallback callback) {
                    // remove both finds and drops the entry, so a second cancel with the same key
                    // finds nothing and does nothing.
                    DownloadListener listener = downloadListeners.remove(url + "#" + subscribeTime);
                    if (listener != null) {
                        // Only the url is filled in; the path, length and md5 are null or 0 when
                        // the listener is unbound from that download.
                        DownloadManager.getInstance().unbind(new DownloadInfo(url, null, 0, null), listener);
                    }
                }

                @Override
                public void statisticsUp(long appId, String category, String eventId,
                                         Map<String, String> extras) {
                    // A positive appId sends the event to TrackHelper unchanged; zero or a
                    // negative value falls through to the common reporting paths below.
                    if (appId > 0) {
                        TrackHelper.getInstance().performEvent(appId, category, eventId, extras);
                    } else {
                        // Category 20_0008 goes to the page exposure and exit handler, without the
                        // link attributes that the other two branches add.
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
                    // Both outcomes go to the caller's callback when it is non-null. A null
                    // callback still starts the query, and its result is then discarded.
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
                    // Only v, d, i, w and e are logged, each through the matching
                    // PrintAndFeedBackLogUtil level with fromH5 passed on. Any other type logs
                    // nothing.
                    switch (logType){
                        case "v":
                            PrintAndFeedBackLogUtil.logVerbose(tagx,msg,fromH5);
                            break;
                        case "d":
                            PrintAndFeedBackLogUtil.logDebug(tagx,msg,fromH5);
                            break;
                        case "i":
                            PrintAndFeedBackLogUtil.logInfo(tagx,msg,fromH5);
                            break;
                        case "w":
                            PrintAndFeedBackLogUtil.logWarn(tagx,msg,fromH5);
                            break;
                        case "e":
                            PrintAndFeedBackLogUtil.logError(tagx,msg,fromH5);
                            break;
                    }
                }

            };


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        // The set is made here rather than in onCreate, so each onBind replaces it, while the
        // returned stub stays the same object.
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
        // Cancels every subscription recorded through the binder before clearing the set, so
        // client subscriptions do not outlive the binding.
        for (String s : subscribers) {
            SubscribeFactory.create().unSubscribe(s);
        }
        subscribers.clear();
        // Returns the Service default, which is false.
        return super.onUnbind(intent);
    }

}
