package com.heytap.smarthome.basic.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex: of a string (the hashed account and device ids the privacy records keep)
 * and of a file (the checks of downloaded plugins and resources).
 */
public class HashUtil {

    /** MD5 of the string's UTF-8 bytes; "" for null. */
    public static String toMD5(String text) {
        if (text == null) {
            return "";
        }
        return toHex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** MD5 of the file's content; null when it can't be read. */
    public static String generateMD5(String filePath) {
        if (filePath == null) {
            return null;
        }
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(filePath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            LogUtil.w("HashUtil", "generateMD5 " + e.getMessage());
            return null;
        }
        return toHex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
