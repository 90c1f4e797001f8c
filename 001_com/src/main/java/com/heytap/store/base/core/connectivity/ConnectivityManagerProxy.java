package com.heytap.store.base.core.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network state for the store pages.
 */
public class ConnectivityManagerProxy {

    /** Whether there is a usable network, and of which kind. */
    public static class SimpleNetworkInfo {
        public boolean isAvailable;
        public boolean isWifi;
        public String typeName;

        public SimpleNetworkInfo(boolean isAvailable, boolean isWifi, String typeName) {
            this.isAvailable = isAvailable;
            this.isWifi = isWifi;
            this.typeName = typeName;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public boolean isWifi() {
            return isWifi;
        }

        @Override
        public String toString() {
            return "SimpleNetworkInfo{isAvailable=" + isAvailable + ", isWifi=" + isWifi + ", type=" + typeName + '}';
        }
    }

    public static NetworkInfo getCurrentActiveNetworkInfo(Context context) {
        if (context == null) return null;
        try {
            // Uses the application context whatever context is passed.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static SimpleNetworkInfo simplizeNetworkInfo(Context context, NetworkInfo info) {
        // No active network: unavailable, not Wi-Fi, type NONE.
        if (info == null) return new SimpleNetworkInfo(false, false, "NONE");
        // Available means connected; a network still connecting counts as unavailable.
        return new SimpleNetworkInfo(info.isConnected(), info.getType() == ConnectivityManager.TYPE_WIFI,
                info.getTypeName());
    }

    /** The active network's type name (WIFI, MOBILE, ...), NONE without one. */
    public static String getTypeName(Context context) {
        NetworkInfo info = getCurrentActiveNetworkInfo(context);
        // A network that is not connected also gives NONE, not its type name.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static boolean hasAvailableNet(Context context) {
        NetworkInfo info = getCurrentActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * These three do the same as hasAvailableNet.
     */
    public static boolean checkNetworkState(Context context) {
        return hasAvailableNet(context);
    }

    public static boolean isAvailable(Context context) {
        return hasAvailableNet(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasAvailableNet(context);
    }
}
