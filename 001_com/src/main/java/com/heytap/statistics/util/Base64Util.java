package com.heytap.statistics.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Util {
    private Base64Util() {
    }

    /** The UTF-8 text a Base64 string encodes. */
    public static String base64Decode(String encoded) {
        // DEFAULT accepts line breaks; malformed input throws IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
