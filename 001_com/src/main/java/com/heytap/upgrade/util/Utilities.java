package com.heytap.upgrade.util;

import android.os.Build;

/** The OS version the upgrade server is told. */
public class Utilities {
    /**
     * Reports the platform API level (SDK_INT), not a marketing version name.
     */
    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
