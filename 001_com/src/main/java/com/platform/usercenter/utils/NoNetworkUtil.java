package com.platform.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.platform.usercenter.data.R;
import com.platform.usercenter.common.helper.NetInfoHelper;

/**
 * 设备网络状态: 状态码与提示语, 打开网络设置
 */
public class NoNetworkUtil {
    public static final String HTTPS_CAPTIVESERVER1 = "https://conn1.oppomobile.com/generate_204";

    /** The connectivity check's address: the cloud stand-in's when the property "smarthome.cloud.host" names it. */
    public static String getCaptiveServer() {
        String host = System.getProperty("smarthome.cloud.host");
        // Reads a JVM property, not an Android system property. Trailing slashes are trimmed
        // first, so "a.b//" becomes "a.b/generate_204".
        return host == null || host.isEmpty() ? HTTPS_CAPTIVESERVER1 : host.replaceAll("/+$", "") + "/generate_204";
    }

    public static final int NET_STATUS_AIRPLANE = 0;
    public static final int NET_STATUS_NO_NET = 1;
    public static final int NET_STATUS_NEED_AUTHENTICATE = 2;
    public static final int NET_STATUS_CONNECT_FAILED = 3;
    public static final int NET_STATUS_OK = -1;

    public static boolean isAirplaneMode(Context context) {
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Returns only AIRPLANE, NO_NET or OK, never NEED_AUTHENTICATE or CONNECT_FAILED.
     */
    public static int getDeviceNetStatus(Context context) {
        if (isAirplaneMode(context)) {
            return NET_STATUS_AIRPLANE;
        }
        return NetInfoHelper.isConnectNet(context) ? NET_STATUS_OK : NET_STATUS_NO_NET;
    }

    /**
     * Airplane mode shares the no-network text; OK and unknown codes fall to the default message.
     */
    public static String getNetStatusMessage(Context context, int netStatus) {
        if (context == null) {
            return "";
        }
        switch (netStatus) {
            case NET_STATUS_AIRPLANE:
            case NET_STATUS_NO_NET:
                return context.getString(R.string.dialog_net_error_none_net);
            case NET_STATUS_NEED_AUTHENTICATE:
                return context.getString(R.string.network_status_tips_authenticate);
            case NET_STATUS_CONNECT_FAILED:
                return context.getString(R.string.dialog_net_error_conncet_failed);
            default:
                return context.getString(R.string.network_status_tips_no_connect);
        }
    }

    /** 网络需认证 / 无网络时的按钮: 打开系统网络设置 */
    public static void onClickLoginBtn(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets a non-activity context start the settings screen; a missing settings
        // activity is ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static String getWifiSSID(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // The SSID is reported in quotes, which are stripped. A null context is caught and
            // gives "".
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }
}
