package com.heytap.upgrade.util;

import android.content.Context;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.ServerType;

/**
 * Where the upgrade server is. The host comes from the system property "smarthome.upgrade.host", else
 * "smarthome.cloud.host" (the stand-in in runs and tests), else the server of the ServerType set at init.
 */
public class Constants {
    /** 1: the server decides on test builds (debug environment), 0: normal. */
    public static int SERVER_DECISION = 0;

    public static final String UPGRADE_HOST_PROPERTY = "smarthome.upgrade.host";
    public static final String CLOUD_HOST_PROPERTY = "smarthome.cloud.host";
    public static final String CHECK_UPGRADE_PATH = "/upgrade/check";

    private static final String SERVER_NORMAL = "https://upgrade.heytap.example";
    private static final String SERVER_TEST = "https://upgrade-test.heytap.example";

    public static String getHost() {
        // The properties are read on every call, so a host set at run time applies to the next
        // request.
        String host = System.getProperty(UPGRADE_HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            host = System.getProperty(CLOUD_HOST_PROPERTY);
        }
        if (host == null || host.isEmpty()) {
            host = UpgradeSDK.instance.getInitParam().getServerType() == ServerType.SERVER_TEST ? SERVER_TEST : SERVER_NORMAL;
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String getCheckUpgradeUrl(Context context) {
        return getHost() + CHECK_UPGRADE_PATH;
    }
}
