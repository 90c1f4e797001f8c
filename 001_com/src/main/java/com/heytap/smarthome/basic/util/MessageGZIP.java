package com.heytap.smarthome.basic.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP for the configs the cloud sends compressed (base64 of gzip of UTF-8 JSON).
 */
public class MessageGZIP {

    private static final String TAG = "MessageGZIP";

    /**
     * Answers null for null or empty input and for any stream or format error, so a caller cannot
     * tell bad data from no data. The bytes are decoded as UTF-8.
     */
    public static String uncompressToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            // Copies until read answers -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(TAG, "uncompressToString: " + e.getMessage());
            return null;
        }
    }

    /**
     * Same as uncompressToString, including null for empty or bad input.
     */
    public static String decompressToString(byte[] bytes) {
        return uncompressToString(bytes);
    }

    public static byte[] compress(String text) {
        if (text == null) {
            return null;
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The gzip stream must close before toByteArray so that its trailer (CRC and length)
            // is written; reading earlier gives truncated data.
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (Exception e) {
            LogUtil.e(TAG, "compress: " + e.getMessage());
            return null;
        }
    }
}
