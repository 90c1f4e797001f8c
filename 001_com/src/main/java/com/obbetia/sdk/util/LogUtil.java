/*
 * Forwards log calls to android.util.Log with the tag prefixed by "Obbetia.scan.", so the tag
 * "CryptUtil" logs as "Obbetia.scan.CryptUtil". Every log method drops its message unless debug is
 * true, and detailDebug is only stored here.
 */
package com.obbetia.sdk.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static String TAG_PRE     = "Obbetia.scan.";
    /**
     * Off by default, so nothing is logged until setDebug(true) is called.
     */
    public static  boolean debug      = false;
    public static  boolean detailDebug = false;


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

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(TAG_PRE + tag, msg);
        }

    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(TAG_PRE + tag, msg);
        }

    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setDetailDebug(boolean isDebug) {
        detailDebug = isDebug;
    }
}
