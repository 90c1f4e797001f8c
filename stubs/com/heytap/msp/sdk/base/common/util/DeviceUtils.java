// Stand-in for the MSP base SDK's com.heytap.msp.sdk.base.common.util.DeviceUtils: installed-package and brand checks.
package com.heytap.msp.sdk.base.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtils {
    private static final String OWN_BRAND_MD5_OPPO = "67843bc0e7e7b09cc369beabf05e9d30";
    private static final String OWN_BRAND_MD5_REALME = "60c89617499cd5202c71062b5f22087d";
    private static final String OWN_BRAND_MD5_ONEPLUS = "5836b6c1f251363d1ebc8e1c2e1fb9b9";

    /** Whether the package is installed. */
    public static boolean isSupport(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    /** Whether the device brand's MD5 (upper case) is the given one. */
    public static boolean isBrand(String brandMd5) {
        try {
            return brandMd5.equals(Md5Util.md5Digest(String.valueOf(Build.BRAND).toUpperCase()));
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Whether the device is of one of the maker's brands. */
    public static boolean isOwnBrand() {
        return isBrand(OWN_BRAND_MD5_OPPO) || isBrand(OWN_BRAND_MD5_REALME) || isBrand(OWN_BRAND_MD5_ONEPLUS);
    }
}
