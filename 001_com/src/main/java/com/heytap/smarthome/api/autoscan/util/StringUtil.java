package com.heytap.smarthome.api.autoscan.util;

import android.text.TextUtils;

/**
 * String helpers of the scan module: ssids and macs are written to the log only in a shortened, masked form.
 */
public class StringUtil {

    /**
     * @return the first and last two characters with the middle masked ("ab***yz"), "*" for strings of up to 4
     */
    public static String getMinifyString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Up to 4 characters, the first and last two would show the whole string, so it is fully
        // masked. "abcdef" gives "ab***ef".
        if (value.length() <= 4) {
            return "*";
        }
        return value.substring(0, 2) + "***" + value.substring(value.length() - 2);
    }
}
