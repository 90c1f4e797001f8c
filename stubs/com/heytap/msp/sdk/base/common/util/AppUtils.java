// Stand-in for the MSP SDK's com.heytap.msp.sdk.base.common.util.AppUtils: the host app's package name and a
// package's signing certificate (MD5, hex; empty when the package or its signature is unknown).
package com.heytap.msp.sdk.base.common.util;

import com.heytap.smarthome.basic.util.AppUtil;

public class AppUtils {
    public static String getPackageName() {
        return AppUtil.getAppContext().getPackageName();
    }

    public static String getPackageName(android.content.Context context) {
        return context.getPackageName();
    }

    public static String getSignFormPackage(android.content.Context context, String packageName) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    android.content.pm.PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
