package com.heytap.smarthome.basic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtil {

    public enum NetworkState {
        NET_NONE("none"), NET_WIFI("wifi"), NET_MOBILE("mobile"), NET_OTHER("other");

        private final String mName;

        NetworkState(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Null when there is no context, no connectivity service or no active network, or when the
     * lookup throws. Callers treat null as offline.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Connected, not merely connecting: an active network that is still connecting counts as
     * unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailableRuntime(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Only the active network counts, so a Wi-Fi link that is up but not the active one answers
     * false.
     */
    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean checkNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    /** True when the network is up; otherwise shows the given message and answers false. */
    public static boolean checkNetwork(String noNetworkToast) {
        // Uses the application context, so it needs no page. A null or empty message shows no
        // toast but still answers false.
        if (isNetworkAvailable(AppUtil.getAppContext())) {
            return true;
        }
        if (!TextUtils.isEmpty(noNetworkToast)) {
            ToastUtil.getInstance().showToast(noNetworkToast);
        }
        return false;
    }

    /**
     * The order matters: a network that is not connected is NET_NONE whatever its type, and any
     * type other than Wi-Fi or mobile is NET_OTHER.
     */
    public static NetworkState getCurrentNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkState.NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkState.NET_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkState.NET_MOBILE;
        }
        return NetworkState.NET_OTHER;
    }

    /**
     * One of "none", "wifi", "mobile" or "other".
     */
    public static String getNetWorkType(Context context) {
        return getCurrentNetworkState(context).getName();
    }
}
