// Stand-in for the OnePlus account SDK's OPUtils (com.heytap.opnearmesdk): this is no OnePlus device,
// so it is not OxygenOS, not the India build, and no OnePlus account is signed in.
package com.heytap.opnearmesdk;

import android.content.Context;

public class OPUtils {

    public static boolean isOPOS(Context context) {
        return false;
    }

    public static boolean isIndiaVersion(Context context) {
        return false;
    }

    public static int getVersionCode(Context context) {
        return 0;
    }

    public static boolean isOPAccountLogin(Context context, String appId) {
        return false;
    }
}
