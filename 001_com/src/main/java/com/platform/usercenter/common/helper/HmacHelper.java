package com.platform.usercenter.common.helper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名: HmacSHA256 (hex) 与 MD5
 */
public class HmacHelper {

    public static String hmacSign(String content, String key) {
        // Empty string for null input or an empty key, as for any failure.
        if (content == null || key == null || key.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String signMD5(String content, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // null parts count as "", and the key is appended after the content.
            return hex(md.digest(((content == null ? "" : content) + (key == null ? "" : key))
                    .getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        String s = new BigInteger(1, bytes).toString(16);
        StringBuilder sb = new StringBuilder();
        // BigInteger drops leading zero bytes; padding restores two hex chars per byte, e.g. 64
        // for HMAC-SHA256.
        for (int i = s.length(); i < bytes.length * 2; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
