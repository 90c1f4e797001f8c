package com.heytap.store.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Values every store request carries (app id, channel, key, package) and the extra headers the
 * store's web pages get.
 */
public class GlobalParams {

    public static String APP_ID = "";
    public static String APP_CHANNEL = "";
    public static String APP_KEY = "";
    public static String PACKAGE_NAME = "com.heytap.smarthome";
    public static String CLIENT_PACKAGE_NAME = "com.heytap.smarthome";
    public static String appSecret = "";
    public static String configKey = "";
    public static String configValue = "";
    public static String configExtra = "";

    /** The common parameters as request headers. */
    public static Map<String, String> getCommonHeaders() {
        // A new map on every call, so a caller may change it without touching these fields.
        Map<String, String> h = new HashMap<>();
        h.put("appId", APP_ID);
        h.put("channel", APP_CHANNEL);
        h.put("packageName", PACKAGE_NAME);
        return h;
    }

    /** The headers a store web page's requests carry. */
    public static Map<String, String> addCommonParamsToHeaderForH5() {
        // The web pages get exactly the native headers; nothing is added for them.
        return getCommonHeaders();
    }
}
