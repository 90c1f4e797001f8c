/*
 * Returns true only when Build.DEVICE equals the single model string checked below.
 */
package com.heytap.store.util;

import android.os.Build;

public class LowMachineUtil {

    private static final String TAG = "MemoryUtil";

    public static boolean checkDevice() {
        LogUtil.d(TAG,"checkDevice: "+Build.DEVICE);
        if ("A37".equals(Build.DEVICE)) {
            return true;
        } else {
            return false;
        }
    }
}
