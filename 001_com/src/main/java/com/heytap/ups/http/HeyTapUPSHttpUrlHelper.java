package com.heytap.ups.http;

import android.content.Context;
import android.text.TextUtils;

/**
 * Where the UPS server is: a test host when set, else the system property "smarthome.push.host", else
 * "smarthome.cloud.host" (the stand-in in runs and tests), else the region's server.
 */
public class HeyTapUPSHttpUrlHelper {
    public static final String PUSH_HOST_PROPERTY = "smarthome.push.host";
    private static final String HOST_CN = "https://ups.heytap.example";
    private static final String HOST_OVERSEA = "https://ups-intl.heytap.example";
    /**
     * volatile, so a host set on one thread is seen by requests running on pool threads.
     */
    private static volatile String sTestHost;

    public static void setTestIp(String host) {
        sTestHost = host;
    }

    /**
     * Order: test host, push host property, cloud host property, then region. An empty value
     * counts as unset.
     */
    public static String getHost(Context context, String userRegion, boolean isSupportOpush) {
        if (!TextUtils.isEmpty(sTestHost)) {
            return sTestHost;
        }
        String host = System.getProperty(PUSH_HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty("smarthome.cloud.host");
        }
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        // An empty region or "CN" in any case picks the CN host; any other region picks the
        // oversea host.
        return TextUtils.isEmpty(userRegion) || "CN".equalsIgnoreCase(userRegion) ? HOST_CN : HOST_OVERSEA;
    }

    public static String getRegisterAPI() {
        return "/ups/register";
    }

    public static String getUnRegisterAPI() {
        return "/ups/unregister";
    }
}
