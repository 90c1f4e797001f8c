/*
 * Wraps android.util.Log for the networking code, prefixing each tag with a fixed module string.
 * Debug and verbose output must pass switch checks and is cut into fixed-size pieces so long
 * payloads are not truncated by the platform log. Error, info and warn always log, and print a
 * null message as the text null.
 */
package com.heytap.smarthome.net.sdk;

import android.util.Log;

public class LogUtilSmartHomeNet {
    private static final String PREFIX = "SmartHome.Retrofit.";
    /**
     * Maximum characters per log call; longer debug or verbose messages are split into pieces of
     * this size.
     */
    private static final int SEGMENT_SIZE = 3072;
    private static boolean sDebug = false;
    /**
     * Compared against Android priority numbers; at the default of 4, d and v stay silent unless a
     * switch turns them on.
     */
    private static int sLogLevel = 4;
    private static boolean sIsSystemLogOpen = false;

    public static void d(String tag, String msg) {
        // Logs only if debug mode, the system-log switch, or a level of 3 or lower allows it;
        // empty tags or messages are dropped below.
        if (!sDebug && !sIsSystemLogOpen && sLogLevel > 3) {
            return;
        }

        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0) {
            return;
        }

        int segmentSize = SEGMENT_SIZE;
        long length = msg.length();
        if (length <= segmentSize) {
            Log.d(PREFIX + tag, msg);
        } else {
            // A 7000-character message logs as 3072, then 3072, then the remaining 856 characters.
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                Log.d(PREFIX + tag, logContent);
                msg = msg.substring(segmentSize);
            }
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg == null ? "null" : msg);
    }

    public static void i(String tag, String msg) {

        Log.i(PREFIX + tag, msg == null ? "null" : msg);
    }

    public static boolean isDebuggable() {
        return sDebug;
    }

    public static void setSystemLogOpen(boolean isOpen) {
        sIsSystemLogOpen = isOpen;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(PREFIX + tag, msg == null ? "null" : msg);
        }
    }

    static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void v(String tag, String msg) {
        // Verbose needs debug mode or a level of 2 or lower; the system-log switch does not enable
        // it, and its output goes out at info priority.
        if (!sDebug && sLogLevel > 2) {
            return;
        }

        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0) {
            return;
        }

        int segmentSize = SEGMENT_SIZE;
        long length = msg.length();
        if (length <= segmentSize) {
            Log.i(PREFIX + tag, msg);
        } else {
            while (msg.length() > segmentSize) {
                String logContent = msg.substring(0, segmentSize);
                Log.i(PREFIX + tag, logContent);
                msg = msg.substring(segmentSize);
            }
            Log.i(PREFIX + tag, msg);
        }

    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg == null ? "null" : msg);
    }
}
