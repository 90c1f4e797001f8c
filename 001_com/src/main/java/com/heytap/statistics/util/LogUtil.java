package com.heytap.statistics.util;

import android.util.Log;

/** The statistics SDK's log. */
public final class LogUtil {
    private static final String TAG = "NearMeStatistics";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        // Everything logs under one tag, with the caller's tag put into the message.
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
