package com.heytap.upgrade.util;

import android.os.Build;

/** Device facts the upgrade SDK needs. */
public class DeviceUtil {
    /** Services that download must run in the foreground from O on. */
    public static boolean needForegroundStart() {
        // This means SDK_INT is 26 or higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
