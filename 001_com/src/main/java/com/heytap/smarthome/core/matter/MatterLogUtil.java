package com.heytap.smarthome.core.matter;

import android.content.Context;
import android.util.Log;

/**
 * Log of the Matter calls, under the tag of the caller with a "Matter-" prefix.
 */
public class MatterLogUtil {
    /**
     * Every tag gets this prefix, e.g. tag "Scan" logs as "Matter-Scan".
     */
    private static final String PREFIX = "Matter-";
    /**
     * Starts true, so v and d log until init is called.
     */
    private static boolean sDebug = true;

    public static void init(Context context) {
        // A null context keeps logging on; otherwise only a debuggable app logs v and d.
        sDebug = context == null || (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        // Errors log whatever sDebug is.
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
