// Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry here): only the privacy
// consent switch the app sets before it uses the SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile boolean sAgreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        sAgreePrivacy = agree;
    }

    public static boolean isAgreePrivacy() {
        return sAgreePrivacy;
    }
}
