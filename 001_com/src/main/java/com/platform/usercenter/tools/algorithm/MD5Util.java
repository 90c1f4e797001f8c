package com.platform.usercenter.tools.algorithm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    public static String md5(String text) {
        return md5Hex(text);
    }

    private static byte[] digest(String text) {
        try {
            // null hashes like the empty string. Without an MD5 provider the digest is empty and
            // md5Hex gives "".
            return MessageDigest.getInstance("MD5").digest(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }

    public static String md5Hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest(text)) {
            // & 0xff avoids sign extension and %02x keeps leading zeros, so the result is always
            // 32 lowercase hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
