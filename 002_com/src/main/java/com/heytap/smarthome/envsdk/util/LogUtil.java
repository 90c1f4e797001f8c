package com.heytap.smarthome.envsdk.util;

import android.util.Log;

/**
 * Log of the plugin environment: debug and verbose lines only when the host turned debug on;
 * info, warnings and errors always.
 */
public class LogUtil {
    private static boolean sDebug = false;
    private static boolean sSystemLogOpen = false;

    public static void setDebug(Boolean open) {
        // A null Boolean counts as off.
        sDebug = open != null && open;
    }

    public static void setSystemLogOpen(Boolean open) {
        sSystemLogOpen = open != null && open;
    }

    private static boolean isDebug() {
        // Either flag turns on v and d; i, w and e always log.
        return sDebug || sSystemLogOpen;
    }

    public static void v(String tag, String msg) {
        if (isDebug()) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
