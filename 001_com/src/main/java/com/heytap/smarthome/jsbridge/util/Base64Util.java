/*
 * Wraps Android Base64 with flag 0, mapping null or empty input to null when decoding and to an
 * empty string when encoding.
 */
package com.heytap.smarthome.jsbridge.util;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {
    public static byte[] decodeWithDefault(String encoded) {
        return TextUtils.isEmpty(encoded) ? null : Base64.decode(encoded, 0);
    }

    public static String encodeWithDefault(byte[] data) {
        return data != null && data.length >= 1 ? Base64.encodeToString(data, 0) : "";
    }
}
