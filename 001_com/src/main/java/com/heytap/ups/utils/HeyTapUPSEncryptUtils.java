package com.heytap.ups.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Keeps the brand register id stored under the app secret: XOR with the key, Base64. */
public class HeyTapUPSEncryptUtils {
    public static String encrypt(String plain, String key) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        // NO_WRAP keeps the stored value on one line. Decrypt needs the same key.
        return Base64.encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    public static String decrypt(String cipher, String key) {
        if (TextUtils.isEmpty(cipher)) {
            return "";
        }
        try {
            return new String(xor(Base64.decode(cipher, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Bad Base64 and empty input both give "". A wrong key gives garbled text, not an
            // error.
            return "";
        }
    }

    private static byte[] xor(byte[] data, String key) {
        // An empty key falls back to a fixed one-byte key. The key repeats over the data, e.g. key
        // "ab" over 5 bytes uses a,b,a,b,a.
        byte[] k = TextUtils.isEmpty(key) ? new byte[]{0x5a} : key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
