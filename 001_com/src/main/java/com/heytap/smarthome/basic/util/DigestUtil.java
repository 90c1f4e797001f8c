/*
 * String crypto and encoding helpers: encrypt runs the content bytes through AES/CBC/PKCS5Padding
 * and Base64-encodes the result, and decrypt reverses those steps with the same key string. Empty
 * content on either side yields DEFAULT_CLIENT_ID instead of a cipher result. md5Hex and digest
 * give lowercase hex MD5 digests, and toByte and toHex convert between hex text and bytes.
 */
package com.heytap.smarthome.basic.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtil {
    public static final String DEFAULT_CLIENT_ID = "000000000000000";
    static final String TAG = "DigestUtil";
    public static final String appointSecrit = "APPOINT_SECRET_PLACEHOLDER";
    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE; the key bytes must be a valid AES length (16, 24 or 32),
     * otherwise the exception path returns null.
     */
    private static byte[] AES_CBC_Encrypt(byte[] content, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            System.out.println("exception:" + e.toString());
            return null;
        }
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE; any failure, such as a wrong key or bad padding, returns
     * null.
     */
    private static byte[] AES_Decrypt(byte[] content, byte[] key) {
        LogUtil.debugPersonalInfo(TAG, "content = " + new String(content));
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, secretKeySpec);
            byte[] decrypted = cipher.doFinal(content);
            LogUtil.debugPersonalInfo(TAG, "result = " + decrypted);
            return decrypted;
        } catch (Exception e) {
            LogUtil.d(TAG, "Exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * Flag 0 is Base64.DEFAULT, which inserts line breaks in long output and ends with a newline.
     */
    public static String base64ToString(byte[] data) {
        return Base64.encodeToString(data, 0);
    }

    public static String decrypt(String content, String key) {
        LogUtil.debugPersonalInfo(TAG, "decrypt content= " + content);
        if (TextUtils.isEmpty(content)) {
            return "000000000000000";
        }
        return new String(AES_Decrypt(stringToBase64(content), key.getBytes()));
    }

    public static String encrypt(String content, String key) {
        LogUtil.debugPersonalInfo(TAG, "encrypt content= " + content);
        if (TextUtils.isEmpty(content)) {
            return "000000000000000";
        }
        return base64ToString(AES_CBC_Encrypt(content.getBytes(), key.getBytes()));
    }

    /**
     * getBytes uses the platform default charset, so the digest depends on it for non-ASCII text.
     */
    public static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("md5").digest(text.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** MD5 of the text, as hex (the request signatures). */
    public static String digest(String text) {
        return md5Hex(text);
    }

    /**
     * Gives 32 lowercase hex characters, or "" when MD5 is unavailable.
     */
    public static String md5Hex(String text) {
        byte[] md5 = md5(text);
        if (md5 == null) {
            return "";
        }
        return toHex(md5);
    }

    public static byte[] stringToBase64(String text) {
        return Base64.decode(text.getBytes(), 0);
    }

    /**
     * Two hex characters per byte, e.g. "0aff" gives {10, -1}, since "ff" parses as 255 and
     * byteValue wraps it; an odd trailing character is dropped.
     */
    public static byte[] toByte(String hex) {
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
        }
        return bytes;
    }

    /**
     * The & 15 masks undo sign extension from b >> 4, so byte -1 becomes "ff" rather than an
     * out-of-range index.
     */
    public static final String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            char[] digits = hexDigits;
            sb.append(digits[(b >> 4) & 15]);
            sb.append(digits[b & 15]);
        }
        return sb.toString();
    }
}
