/*
 * Checks whether an installed app, whose package name comes from XORUtils.xorString at runtime, is
 * enabled on the device.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.platform.usercenter.tools.XORUtils;

public class OPUtils {
    public static boolean isTargetAppEnabled(Context context) {
        return isAppEnabled(context, XORUtils.xorString("", 8));
    }

    /**
     * Returns false when the package is not installed, because NameNotFoundException is swallowed,
     * and also when it is installed but disabled; flag 0 asks PackageManager for no extra
     * metadata.
     */
    private static boolean isAppEnabled(Context context, String packageName) {
        boolean enabled = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                if (applicationInfo.enabled) {
                    enabled = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return enabled;
    }
}
