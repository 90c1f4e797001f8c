package com.heytap.weather.utils;

import java.util.Base64;

/**
 * Base64 for the weather SDK's AES helpers (the platform's java.util.Base64, basic alphabet).
 */
public final class Base64Util {

    private Base64Util() {
    }

    /**
     * Basic alphabet with padding and no line breaks, not the URL-safe one.
     */
    public static Base64.Encoder getEncoder() {
        return Base64.getEncoder();
    }

    public static Base64.Decoder getDecoder() {
        return Base64.getDecoder();
    }
}
