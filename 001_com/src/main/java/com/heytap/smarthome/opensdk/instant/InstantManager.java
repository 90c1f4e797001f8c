package com.heytap.smarthome.opensdk.instant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Opens quick apps (device panels, network configuration pages) in the quick-app engine, and holds the
 * names of the parameters the app puts on their URLs. The engine is another app on the phone: a quick
 * app opens as a VIEW intent of its URL, and nothing opens when no engine answers it.
 */
public class InstantManager {
    private static final String TAG = "InstantManager";

    /** The quick-app engine's package. */
    public static final String INSTANT_PLATFORM_PACKAGE = "com.nearme.instant.platform";

    // where a quick app was opened from
    public static final String FROM_DESKTOP = "desktop";
    public static final String FROM_PUSH_SPT = "push_spt";
    public static final String FROM_PUSH_NO_SPT = "push_no_spt";
    public static final String FROM_BRIDGE_BREENO = "bridge_breeno";
    public static final String FROM_OUTER = "outer";
    public static final String FROM_BANNER = "banner";
    public static final String FROM_WEBVIEW = "webview";
    public static final String FROM_DEVICE_CENTER = "device_center";

    // what a quick app is opened for
    public static final int TYPE_CONFIG_NETWORK = 1;

    // how a device to configure was found
    public static final String CALLFROM_MANUAL_SELECT = "manual_select";
    public static final String CALLFROM_LAN_SCAN = "lan_scan";
    public static final String CALLFROM_AP_SCAN = "ap_scan";
    public static final String CALLFROM_BLE_SCAN = "ble_scan";
    public static final String CALLFROM_QRCode_SCAN = "qrcode_scan";

    // network configuration types
    public static final String CONFIG_UNKNOW = "-1";
    public static final String CONFIG_AP_SCAN = "0";
    public static final String CONFIG_LOCAL_NETWORK = "4";

    public static final int DEVICE_ACCESS_TYPE_CLOUD_TO_CLOUD = 1;

    // URL parameter names
    public static final String P_CALL_FROM = "callFrom";
    public static final String P_CATEGORY = "category";
    public static final String P_SERIES = "series";
    public static final String P_CONFIG_TYPE = "configType";
    public static final String P_DEVICE_ACCESS_TYPE = "deviceAccessType";
    public static final String P_DEVICE_BSSID = "deviceBssid";
    public static final String P_DEVICE_ID = "deviceId";
    public static final String P_DEVICE_MAC = "deviceMac";
    public static final String P_DEVICE_MANUFACTURE_CODE_H5 = "manufactureCode";
    public static final String P_DEVICE_SSID = "deviceSsid";
    public static final String P_DEVICE_UUID = "deviceUuid";
    public static final String P_IS_HOME_MEMBER = "isHomeMember";
    public static final String P_NETWORK = "network";
    public static final String P_PLUGIN_PACKAGE_NAME = "pluginPackageName";
    public static final String P_QRCODE_URL = "qrcodeUrl";
    public static final String P_WLAN_AP = "wlanAp";
    public static final String P_WLAN_BSSID = "wlanBssid";
    public static final String P_WLAN_PWD = "wlanPwd";
    public static final String P_WLAN_SECRET_TYPE = "wlanSecretType";
    public static final String KEY_SSID = "ssid";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_CAPABILITIES = "capabilities";
    public static final String KEY_BSSID = "bssid";
    public static final String PARAM_DEVICE_ID = "deviceId";
    public static final String PARAM_CLOUD_FLAG = "cloudFlag";

    private static volatile InstantManager sInstance;
    private Context mAppContext;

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

    /** Called once the application starts; keeps its context for the version lookups. */
    public void initInstant() {
        Log.i(TAG, "initInstant");
    }

    public void init(Context context) {
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    /** The engine's version code as text, "0" when it is not installed. */
    public String getVersion() {
        return String.valueOf(versionCode(mAppContext));
    }

    public String getQuickAppVersion() {
        return getVersion();
    }

    private static int versionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(INSTANT_PLATFORM_PACKAGE, 0);
            return info.versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Opens the quick app of url, recording where from; false when nothing can open it. */
    public boolean start(Context context, String from, String url) {
        return launch(context, url, from);
    }

    public boolean openQuickApp(Activity activity, String from, String url) {
        return launch(activity, url, from);
    }

    /** Opens the quick app of url for type (TYPE_CONFIG_NETWORK). */
    public boolean open(Context context, int type, String url) {
        return launch(context, url, "type_" + type);
    }

    private boolean launch(Context context, String url, String from) {
        if (context == null || TextUtils.isEmpty(url)) {
            Log.w(TAG, "launch: no context or url");
            return false;
        }
        if (mAppContext == null) {
            init(context);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "launch: no quick-app engine answers " + url);
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "launch failed: " + e);
            return false;
        }
    }

    /** url with the map's entries added as query parameters (values as given). */
    public static String generateUrl(String url, Map<String, String> map) {
        if (url == null || map == null || map.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            builder.append(hasQuery ? '&' : '?');
            hasQuery = true;
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    /** url with the parameters added in the order of their names, the form the signature is made over. */
    public static String buildUrl(String url, Map<String, String> params) {
        return params == null ? url : generateUrl(url, new TreeMap<>(params));
    }
}
