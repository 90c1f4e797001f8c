package com.heytap.upgrade.util;

import com.heytap.upgrade.log.LogHelper;

/** Short log calls of the upgrade SDK (tag "upgrade" unless given). */
public class LogUtil {
    private static final String TAG = "upgrade";

    /**
     * This always prints at info level, whatever the debug setting.
     */
    public static void keyMsg(String tag, String msg) {
        LogHelper.info(tag, msg);
    }

    /**
     * debugMsg and log both print under "upgrade", and only when the SDK is in debug.
     */
    public static void debugMsg(String msg) {
        LogHelper.debug(TAG, msg);
    }

    public static void log(String msg) {
        LogHelper.debug(TAG, msg);
    }

    public static void w(String tag, String msg) {
        LogHelper.w(tag, msg);
    }
}
