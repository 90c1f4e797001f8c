// Stand-in for the MSP SDK's com.heytap.msp.sdk.base.common.util.AppUtils: the host app's package name.
package com.heytap.msp.sdk.base.common.util;

import com.heytap.smarthome.basic.util.AppUtil;

public class AppUtils {
    public static String getPackageName() {
        return AppUtil.getAppContext().getPackageName();
    }

    public static String getPackageName(android.content.Context context) {
        return context.getPackageName();
    }
}
