package com.heytap.smarthome.heyplugin.util;

import android.util.Log;

/**
 * Log of the HeyPlugin framework, tagged "HeyPlugin-"; debug lines only while debug is on.
 */
public class LogUtil {
    private static final String PREFIX = "HeyPlugin-";
    /**
     * Off by default. It gates only d(); i, w and e always log.
     */
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into "null" before it reaches Log. Tag "Loader"
            // is logged as "HeyPlugin-Loader".
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
