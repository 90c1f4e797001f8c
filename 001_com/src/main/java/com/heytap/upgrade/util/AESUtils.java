/*
 * Encrypts a string with AES under a fixed key given as Base64 text. The result is returned as
 * lowercase hex behind the tag "111#", so a ciphertext of bytes 0x0a 0xff becomes "111#0aff". The
 * "AES" transformation leaves the mode and padding to the provider default, and the content is
 * turned into bytes with the platform default charset.
 */
package com.heytap.upgrade.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String encodedKey = "AES_KEY_BASE64_PLACEHOLDER";
    private static final String versionPrefix = "111";

    public static String encrypt(String content) throws Exception {
        byte[] decodedKey = Base64.decode(encodedKey.getBytes(), Base64.NO_WRAP);
        SecretKeySpec key = new SecretKeySpec(decodedKey, "AES");
        String result = encryptWithKey(key,content);
        return versionPrefix + "#" + result;
    }

    /**
     * Rebuilds a SecretKeySpec from the key's encoded bytes, so any SecretKey with raw bytes can
     * be passed in.
     */
    private static String encryptWithKey(SecretKey key, String content) throws Exception {
        byte[] raw = key.getEncoded();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE,skeySpec);
        byte[] encrypted = cipher.doFinal(
                content.getBytes());
        return toHex(encrypted);
    }

    private static String toHex(byte[] bytes) {
        // An empty or null array yields "", with no exception.
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, and the 0x0f mask keeps one nibble; for
            // example (byte)0xA5 gives 'a' and then '5'.
            sb.append("0123456789abcdef".charAt((bytes[i] >> 4) & 0x0f));
            sb.append("0123456789abcdef".charAt(bytes[i] & 0x0f));
        }
        return sb.toString();
    }
}
