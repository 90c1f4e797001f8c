// Stand-in for the HeyTap OpenID SDK (com.heytap.openid.sdk, not served here): the device's open
// ids. Not supported on this build, so callers fall back to their own ids.
package com.heytap.openid.sdk;

import android.content.Context;

public class HeytapIDSDK {
    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOUID(Context context) {
        return "";
    }

    public static String getDUID(Context context) {
        return "";
    }
}
