package com.heytap.store.util.connectivity;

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
        /** Airplane mode is on. */
        public boolean isAir;
        /** The network is behind a captive portal (a sign-in page before the internet). */
        public boolean isPortal;

        /**
         * isAir and isPortal start false and are set only by simplizeNetworkInfo.
         */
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

        public boolean isAir() {
            return isAir;
        }

        public boolean isPortal() {
            return isPortal;
        }

        /** The device's IPv4 address on its networks ("" when there is none). */
        public String getIpAddress() {
            try {
                // The first non-loopback IPv4 address found wins, in the order the platform lists
                // interfaces and addresses. A null enumeration or a socket error ends in the catch
                // and gives "".
                for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                    for (java.net.InetAddress address : java.util.Collections.list(nif.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (Exception ignored) {
                // no network interfaces to read
            }
            return "";
        }

        @Override
        public String toString() {
            // isAir and isPortal are left out of this text.
            return "SimpleNetworkInfo{isAvailable=" + isAvailable + ", isWifi=" + isWifi + ", type=" + typeName + '}';
        }
    }

    public static NetworkInfo getCurrentActiveNetworkInfo(Context context) {
        // With no context there is nothing to ask, so this is the same as having no network.
        if (context == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static SimpleNetworkInfo simplizeNetworkInfo(Context context, NetworkInfo info) {
        // A null info means not available, not wifi, type "NONE". Available means connected, not
        // merely present.
        SimpleNetworkInfo simple = info == null ? new SimpleNetworkInfo(false, false, "NONE")
                : new SimpleNetworkInfo(info.isConnected(), info.getType() == ConnectivityManager.TYPE_WIFI,
                info.getTypeName());
        if (context != null) {
            simple.isAir = android.provider.Settings.Global.getInt(context.getContentResolver(),
                    android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            // The portal check needs getActiveNetwork (API 23). Without an active network info it
            // stays false.
            if (info != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
                simple.isPortal = caps != null
                        && caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
            }
        }
        return simple;
    }

    /**
     * This is true only when the active network is connected. A network that is present but not
     * connected counts as none.
     */
    public static boolean hasAvailableNet(Context context) {
        NetworkInfo info = getCurrentActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * checkNetworkState, isAvailable and isNetworkAvailable are this same check under other names.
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
