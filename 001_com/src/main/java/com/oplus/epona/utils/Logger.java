package com.oplus.epona.utils;

import android.util.Log;

/** Log lines of the Epona IPC layer (tag prefix "Epona->"). */
public final class Logger {
    private static final String PREFIX = "Epona->";

    private Logger() {
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(PREFIX + tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(PREFIX + tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(PREFIX + tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the message is logged as it is, so a '%' in it cannot make
        // String.format throw.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
