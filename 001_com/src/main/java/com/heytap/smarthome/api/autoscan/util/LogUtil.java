/*
 * Wraps android.util.Log, prefixing every tag with a fixed scan prefix and printing only while the
 * shared debug flag is set.
 */
package com.heytap.smarthome.api.autoscan.util;

import android.util.Log;

public class LogUtil {
    private static String TAG_PRE = "SmartHome.scan.";
    /**
     * Gates the d, e, i and w methods; while false they write nothing.
     */
    public static boolean debug = false;

    /**
     * Set through setDetailDebug but not read by any method here.
     */
    public static boolean detailDebug = false;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(TAG_PRE + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(TAG_PRE + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(TAG_PRE + tag, msg);
        }
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * Switches a separate library's logging and leaves this class's debug flag unchanged.
     */
    public static void setDebugSky(boolean enabled) {
        com.obbetia.sdk.util.LogUtil.setDebug(enabled);
    }

    public static void setDetailDebug(boolean enabled) {
        detailDebug = enabled;
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(TAG_PRE + tag, msg);
        }
    }
}
