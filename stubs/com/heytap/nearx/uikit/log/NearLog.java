// Stand-in for com.heytap.nearx.uikit.log.NearLog of the NearX UI kit SDK: writes the kit's log lines to logcat.
package com.heytap.nearx.uikit.log;

import android.util.Log;

public class NearLog {
    private static final String TAG = "NearX";

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
