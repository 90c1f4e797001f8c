package com.heytap.smarthome.envsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * App facts the plugin environment reports to the host.
 */
public class AppUtil {

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any failure, including an unknown package, reports 0.
            return info.versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }
}
