package com.heytap.smarthome.basic.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex: of a string (hashed ids kept in prefs) and of a file (download checks).
 */
public class HashUtil {
    private static final String TAG = "HashUtil";

    public static String toMD5(String text) {
        if (text == null) {
            // null gives "", and so does a missing MD5 provider, so "" does not mean the input was
            // empty.
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "toMD5: " + e.getMessage());
            return "";
        }
    }

    /**
     * @return the file's MD5, or null when it cannot be read
     */
    public static String generateMD5(String filePath) {
        // try-with-resources closes the file on every path, including errors.
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file. FileInputStream does not return 0 for a
            // non-empty buffer.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "generateMD5 " + filePath + ": " + e.getMessage());
            // null for an unreadable file, unlike toMD5's "".
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // 32 hex characters for MD5's 16 bytes.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
