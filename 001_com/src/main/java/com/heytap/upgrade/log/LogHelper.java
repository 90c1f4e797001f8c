package com.heytap.upgrade.log;

import android.util.Log;

/** The upgrade SDK's log: info and warnings always, debug only when the SDK was set to debug. */
public class LogHelper {
    /**
     * The flag is volatile so a setDebug call is seen by logging on worker threads.
     */
    private static volatile boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * This logs at info level, like info, and is not gated by debug.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
