package com.heytap.smarthome.basic.util;

import android.util.Log;

/**
 * The app's log: every line goes to logcat under "SmartHome." + tag, when its level is at or above the set level.
 */
public class LogUtil {

    public static final String HEY_PLUGIN_TAG = "HeyPlugin.";
    public static final String TAG_PLUGIN = "Plugin.";
    private static final String TAG_PRE = "SmartHome.";
    /** Time of day to the millisecond, for logging frame times. */
    public static final java.text.SimpleDateFormat dateFormat1 = new java.text.SimpleDateFormat("HH:mm:ss.SSS", java.util.Locale.US);

    public static final int LEVEL_VERBOSE = Log.VERBOSE;
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;

    /**
     * volatile, so a switch set on one thread is seen by all logging threads. Debug mode starts
     * on.
     */
    private static volatile boolean sDebug = true;
    private static volatile boolean sDebugSky = false;
    private static volatile boolean sSystemLogOpen = true;
    /**
     * VERBOSE by default: everything is written until setLogLevel raises the bar.
     */
    private static volatile int sLogLevel = Log.VERBOSE;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * isDebug, isDebugEnabled and isDebuggable all read the same flag.
     */
    public static boolean isDebugEnabled() {
        return sDebug;
    }

    public static boolean isDebuggable() {
        return sDebug;
    }

    public static void setDebugSky(boolean enabled) {
        sDebugSky = enabled;
    }

    public static void setSystemLogOpen(boolean open) {
        sSystemLogOpen = open;
    }

    public static boolean isSystemLogOpen() {
        return sSystemLogOpen;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    private static void print(int level, String tag, String msg, Throwable tr) {
        // Levels compare as android.util.Log ints, VERBOSE 2 to ERROR 6 and ASSERT 7; at WARN, v,
        // d and i are dropped. Closing the system log drops every line.
        if (!sSystemLogOpen || level < sLogLevel) {
            return;
        }
        String t = TAG_PRE + tag;
        // valueOf prints a null message as "null" instead of throwing.
        String m = String.valueOf(msg);
        if (tr != null) {
            m = m + '\n' + Log.getStackTraceString(tr);
        }
        // For example, tag "JsonUtil" appears as "SmartHome.JsonUtil".
        Log.println(level, t, m);
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        print(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    /** Always written (account and key flows). */
    public static void a(String tag, String msg) {
        // ASSERT is the highest Log priority, so it passes any level set from the Log constants.
        // Closing the system log still drops it.
        print(Log.ASSERT, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    /** Lines that carry personal data (ids, macs, headers): written only in debug mode. */
    public static void debugPersonalInfo(String tag, String msg) {
        // Written only in debug mode and with the level at DEBUG or lower.
        if (sDebug) {
            d(tag, msg);
        }
    }
}
