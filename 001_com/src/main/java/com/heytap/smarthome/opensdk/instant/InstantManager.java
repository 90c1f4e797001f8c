package com.heytap.smarthome.opensdk.instant;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;

import java.util.Map;

/**
 * The bridge to the quick-app (instant app) platform: the parameter names of the quick-app and H5 urls the
 * app builds, and starting a quick app from its url (an ACTION_VIEW intent, as the platform's launcher
 * receives it).
 */
public class InstantManager {

    private static final String TAG = "InstantManager";
    /** Package of the quick-app platform. */
    public static final String INSTANT_PLATFORM_PACKAGE = "com.nearme.instant.platform";

    public static final int DEVICE_ACCESS_TYPE_CLOUD_TO_CLOUD = 2;
    public static final int TYPE_CONFIG_NETWORK = 1;

    public static final String P_CALL_FROM = "callFrom";
    public static final String P_DEVICE_ACCESS_TYPE = "deviceAccessType";
    public static final String P_DEVICE_SSID = "deviceSsid";
    public static final String P_CONFIG_TYPE = "configType";
    public static final String P_DEVICE_ID = "deviceId";
    public static final String P_NETWORK = "network";
    public static final String P_DEVICE_BSSID = "deviceBssid";
    public static final String P_SERIES = "series";
    public static final String P_CATEGORY = "category";
    public static final String P_WLAN_AP = "wlanAp";
    public static final String P_WLAN_PWD = "wlanPwd";
    public static final String P_WLAN_SECRET_TYPE = "wlanSecretType";
    public static final String P_WLAN_BSSID = "wlanBssid";
    public static final String P_QRCODE_URL = "qrcodeUrl";
    public static final String P_DEVICE_MAC = "deviceMac";
    public static final String P_IS_HOME_MEMBER = "isHomeMember";
    public static final String P_DEVICE_MANUFACTURE_CODE_H5 = "manufactureCode";
    public static final String P_PLUGIN_PACKAGE_NAME = "pluginPackageName";
    public static final String P_DEVICE_UUID = "deviceUuid";
    /**
     * Same value as P_DEVICE_ID.
     */
    public static final String PARAM_DEVICE_ID = "deviceId";
    public static final String PARAM_CLOUD_FLAG = "cloudFlag";
    public static final String KEY_SSID = "ssid";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_CAPABILITIES = "capabilities";
    public static final String KEY_BSSID = "bssid";
    public static final String CALLFROM_MANUAL_SELECT = "manual_select";
    public static final String CALLFROM_AP_SCAN = "ap_scan";
    public static final String CALLFROM_BLE_SCAN = "ble_scan";
    public static final String CALLFROM_LAN_SCAN = "lan_scan";
    public static final String CALLFROM_QRCode_SCAN = "qrcode_scan";
    public static final String CONFIG_UNKNOW = "0";
    public static final String CONFIG_AP_SCAN = "1";
    public static final String CONFIG_LOCAL_NETWORK = "2";
    public static final String FROM_DESKTOP = "desktop";
    public static final String FROM_BRIDGE_BREENO = "bridge_breeno";
    public static final String FROM_PUSH_SPT = "push_spt";
    public static final String FROM_PUSH_NO_SPT = "push_no_spt";
    public static final String FROM_OUTER = "outer";
    public static final String FROM_BANNER = "banner";
    public static final String FROM_WEBVIEW = "webview";
    public static final String FROM_DEVICE_CENTER = "device_center";

    private static volatile InstantManager sInstance;
    private volatile boolean mInited;

    public static InstantManager getInstance() {
        if (sInstance == null) {
            synchronized (InstantManager.class) {
                if (sInstance == null) {
                    sInstance = new InstantManager();
                }
            }
        }
        return sInstance;
    }

    public void initInstant() {
        mInited = true;
        LogUtil.d(TAG, "initInstant");
    }

    /** The url with the parameters appended as a query (values url-encoded). */
    public static String generateUrl(String url, Map<String, String> map) {
        // Nothing to append returns the url unchanged; a null url comes back null.
        if (url == null || map == null || map.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // An entry with a null key or value is dropped rather than written as "null".
            if (e.getKey() != null && e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static String buildUrl(String url, Map<String, String> params) {
        return generateUrl(url, params);
    }

    /** Version code of the quick-app platform, "0" when it is not installed. */
    public String getVersion() {
        return String.valueOf(getQuickAppVersionCode());
    }

    public String getQuickAppVersion() {
        return String.valueOf(getQuickAppVersionCode());
    }

    public int getQuickAppVersionCode() {
        // Any failure, a missing package included, reads as version 0.
        try {
            Context context = AppUtil.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(INSTANT_PLATFORM_PACKAGE, 0);
            return info.versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Opens a quick app by its url; the source (FROM_*) goes along as the call source. */
    public void start(Context context, String from, String url) {
        openQuickApp(context, from, url);
    }

    public void open(Context context, int type, String url) {
        // The int type travels as the from text, e.g. 2 becomes "2".
        openQuickApp(context, String.valueOf(type), url);
    }

    public void openQuickApp(Context context, String from, String url) {
        // With no context or an empty url, this logs and returns without starting anything.
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "openQuickApp: no context or url");
            return;
        }
        // The intent names no package, so whichever app handles the url's scheme opens it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("from", from);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app handles the url, the failure is logged and the call returns quietly; other
        // exceptions still propagate.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "openQuickApp: nothing opens " + url);
        }
    }
}
