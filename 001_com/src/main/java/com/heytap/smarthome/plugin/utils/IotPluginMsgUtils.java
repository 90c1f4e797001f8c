/*
 * Builds named string messages and sends each one to the plugin through the IotPluginManager
 * singleton's sendMessage(name, payload). initPlugin sends the app configuration, requests the
 * user token, sets logging and the home ID, and then sends init. The other senders can also be
 * called on their own to update a single value. Payloads are plain strings: JSON text, numbers or
 * booleans written as text, or an empty string when a message carries no data.
 */
package com.heytap.smarthome.plugin.utils;

import com.google.gson.JsonObject;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.HMacUtil;
import com.heytap.smarthome.domain.net.HeaderUtil;
import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.plugin.IotPluginManager;

public class IotPluginMsgUtils {
    /**
     * Log levels for sendLogLevel; initPlugin only ever sends 0 or 1.
     */
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_INFO = 1;
    /**
     * Message names passed as the first argument of sendMessage.
     */
    public static final String SET_LOG_LEVEL = "setLogLevel";
    public static final String SET_LOG_ENABLED = "setLogEnabled";
    public static final String SET_APP_CONFIGER = "setAppConfiger";
    public static final String SET_USER_TOKEN = "setUserToken";
    public static final String SET_HOME_ID = "setHomeId";
    public static final String INIT = "init";
    public static final String QUIT_USER = "quitUser";
    public static final String SET_REMOTE_ONLINE_DEVICE_LIST = "setRemoteOnlineDeviceList";
    /**
     * JSON property names used in the setAppConfiger and setRemoteOnlineDeviceList payloads.
     */
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_PLUGIN = "plugin";
    public static final String KEY_ENV = "env";
    public static final String KEY_DEVICE_LIST_JSON = "deviceListJson";
    public static final String KEY_DEVICE_LIST_STATUS_JSON = "deviceListStatusJson";

    /**
     * Contains only constants and has a private constructor, so it cannot be instantiated.
     */
    private static class AppConfiger {
        public static final int LEVEL_OFF = 0;
        public static final int LEVEL_ON = 1;
        public static final int LOG_DISABLED = 0;
        public static final int LOG_ENABLED = 1;

        private AppConfiger() {
        }
    }

    public static void initPlugin() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(KEY_APP_ID, HeaderUtil.appPackageName);
        jsonObject.addProperty(KEY_APP_KEY, HMacUtil.getAppKey());
        jsonObject.addProperty(KEY_IMEI, DeviceUtil.getImei(AppUtil.getAppContext()));
        jsonObject.addProperty(KEY_APP_VERSION, Integer.valueOf(AppUtil.getVersionCode(AppUtil.getAppContext())));
        jsonObject.addProperty(KEY_PLUGIN, (Number) 1);
        // env is 1 in the debug environment and 0 otherwise, and is written as a JSON number.
        jsonObject.addProperty(KEY_ENV, Integer.valueOf(UrlConfig.isDebugEnv() ? 1 : 0));
        sendAppConfiger(jsonObject);
        // The token message is sent from inside the listener, so whether it reaches the plugin
        // before or after the messages below depends on when getUCToken invokes the callback.
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override // com.heytap.smarthome.opensdk.account.IAccountTokenListener
            public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
                IotPluginMsgUtils.sendUserToken(accountTokenEntity.getToken());
            }
        });
        sendLogEnabled(UrlConfig.isDebugEnv());
        // The level is the inverse of the debug flag: in debug the level is 0 (LEVEL_DEBUG) with
        // logging enabled, and otherwise it is 1 (LEVEL_INFO) with logging disabled.
        sendLogLevel(!UrlConfig.isDebugEnv() ? 1 : 0);
        sendHomeId(PrefUtil.getHomeId(AppUtil.getAppContext()));
        // Sent last, after the configuration, log and home ID messages have been sent.
        IotPluginManager.getInstance().sendMessage(INIT, "");
    }

    public static void sendUserToken(String token) {
        IotPluginManager.getInstance().sendMessage(SET_USER_TOKEN, token);
    }

    public static void sendQuitUser() {
        IotPluginManager.getInstance().sendMessage(QUIT_USER, "");
    }

    public static void sendLogEnabled(boolean enabled) {
        if (enabled) {
            IotPluginManager.getInstance().sendMessage(SET_LOG_ENABLED, "true");
        } else {
            IotPluginManager.getInstance().sendMessage(SET_LOG_ENABLED, "false");
        }
    }

    /**
     * The level is sent as its decimal text, so LEVEL_ERROR goes out as "2".
     */
    public static void sendLogLevel(int level) {
        IotPluginManager.getInstance().sendMessage(SET_LOG_LEVEL, "" + level);
    }

    public static void sendHomeId(String homeId) {
        IotPluginManager.getInstance().sendMessage(SET_HOME_ID, homeId);
    }

    public static void sendAppConfiger(JsonObject jsonObject) {
        IotPluginManager.getInstance().sendMessage(SET_APP_CONFIGER, jsonObject.toString());
    }

    /**
     * Both arguments are stored as JSON string values and are not parsed, so Gson escapes their
     * quotes. For example, a deviceListJson of [] appears as "deviceListJson":"[]" in the payload.
     */
    public static void sendRemoteOnlineDeviceList(String deviceListJson, String deviceListStatusJson) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(KEY_DEVICE_LIST_JSON, deviceListJson);
        jsonObject.addProperty(KEY_DEVICE_LIST_STATUS_JSON, deviceListStatusJson);
        IotPluginManager.getInstance().sendMessage(SET_REMOTE_ONLINE_DEVICE_LIST, jsonObject.toString());
    }
}
