package com.smarthome.player.utils;

import android.util.Base64;

/**
 * Byte helpers of the P2P commands: request ids as 4 bytes, low byte first (the top bit of the id, which marks a
 * request, is in the last byte), and keys in url-safe Base64.
 */
public class ByteUtils {

    public static byte[] toBytes(int value) {
        // E.g. 0x80000001 gives {0x01, 0x00, 0x00, 0x80}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int toInt(byte[] bytes) {
        // Reads the first 4 bytes and ignores any more. Fewer than 4 throws. The & 0xff stops sign
        // extension.
        return (bytes[0] & 0xff) | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    public static String encodeWithSafeUrl(byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP: no line breaks inside the key text.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static byte[] decodeWithSafeUrl(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
