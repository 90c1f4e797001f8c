package com.smarthome.player.utils;

import android.util.Base64;

/**
 * Url-safe Base64 of the camera's property data.
 */
public class Base64Util {

    public static String encodeWithSafeUrl(byte[] data) {
        // URL_SAFE uses '-' and '_'. NO_WRAP keeps the text on one line.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The url-safe Base64 text in the default alphabet. */
    public static String safeUrlToDefault(String safeUrl) {
        if (safeUrl == null) {
            return null;
        }
        // Only the alphabet changes, e.g. "a-b_" becomes "a+b/". Padding is kept as it is, and
        // none is added.
        return safeUrl.replace('-', '+').replace('_', '/');
    }
}
