package com.heytap.store.base.core.http;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Values every request of the store SDK's newer modules carries (app id, channel, key, package, versions), set by
 * SdkInitModel, and the extra parameters the store's web pages get.
 */
public class GlobalParams {
    /**
     * Empty strings until set; requests made earlier carry empty values.
     */
    public static String APP_ID = "";
    public static String APP_CHANNEL = "";
    public static String CHANNEL = "";
    public static String APP_KEY = "";
    public static String IMEI = "";
    public static String PACKAGE_NAME = "com.heytap.smarthome";
    public static String CLIENT_PACKAGE_NAME = "com.heytap.smarthome";
    public static String CLIENT_VERSION_CODE = "";
    public static String APK_VERSION = "";

    public static Map<String, String> addCommonParamsToHeaderForH5() {
        // A new map each call, holding the values as they are now.
        Map<String, String> h = new HashMap<>();
        h.put("appId", APP_ID);
        h.put("channel", APP_CHANNEL);
        h.put("packageName", CLIENT_PACKAGE_NAME);
        h.put("version", APK_VERSION);
        return h;
    }

    public static String addCommonParamsToUrlForH5(String url) {
        if (TextUtils.isEmpty(url)) return url;
        Uri uri = Uri.parse(url);
        Uri.Builder b = uri.buildUpon();
        // Parameters already in the link are kept: a?channel=c gains only appId, and appId= with
        // an empty value counts as present.
        if (uri.getQueryParameter("appId") == null) b.appendQueryParameter("appId", APP_ID);
        if (uri.getQueryParameter("channel") == null) b.appendQueryParameter("channel", APP_CHANNEL);
        return b.build().toString();
    }
}
