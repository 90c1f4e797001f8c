package com.heytap.usercenter.accountsdk.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码(UTF-8 文本)
 */
public class Base64Helper {

    public static String base64Encode(String text) {
        // null in gives null out. Malformed input decodes to null instead of throwing.
        if (text == null) {
            return null;
        }
        // NO_WRAP gives one line with no newlines, e.g. "hi" encodes to "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64Decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
