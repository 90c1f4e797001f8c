package com.platform.usercenter.uws.util;

/**
 * Address settings of the uws pages: the grey-release value the product set (sent with the page's requests so the
 * server answers its grey release).
 */
public class UwsUrlUtil {
    private static volatile String sGrayConfigValue = "";

    public static void setGrayConfigValue(String value) {
        // Null is stored as "", so the getter never returns null. Empty means no grey release is
        // sent.
        sGrayConfigValue = value == null ? "" : value;
    }

    public static String getGrayConfigValue() {
        return sGrayConfigValue;
    }
}
