package com.platform.usercenter.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetInfoHelper {
    /**
     * Returned when there is no context, no connectivity service or no active network; other
     * values are ConnectivityManager network types.
     */
    public static final int NET_TYPE_NONE = -1;

    public static boolean isConnectNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public static int getNetTypeId(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? NET_TYPE_NONE : info.getType();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
