// Stand-in for the ColorOS device-id SDK (com.oplus.stdid.sdk.StdIDSDK): no id service here, so no DUID.
package com.oplus.stdid.sdk;

import android.content.Context;

public class StdIDSDK {

    public static void init(Context context) {
    }

    public static String getDUID(Context context) {
        return "";
    }
}
