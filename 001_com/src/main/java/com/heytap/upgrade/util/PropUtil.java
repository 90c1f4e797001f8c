package com.heytap.upgrade.util;

/** The phone's OS name, as the upgrade server's "<os>VersionCode" parameter names it. */
public class PropUtil {
    public static String getOsName() {
        // This is a fixed value and does not read any system property.
        return "colorOs";
    }
}
