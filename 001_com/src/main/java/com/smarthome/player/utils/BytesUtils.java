package com.smarthome.player.utils;

/**
 * Bytes as hex text, for the logs of the P2P commands.
 */
public class BytesUtils {

    public static String Bytes2HexString(byte[] bytes) {
        if (bytes == null) {
            // Null gives empty text rather than throwing.
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two upper-case digits per byte, e.g. -1 gives "FF" and 10 gives "0A".
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
