package com.heytap.smarthome.api.autoscan.util;

import java.io.ByteArrayOutputStream;

/**
 * Base62 coding of bytes (alphabet 0-9A-Za-z): the bytes read as one big-endian number written in base 62, each
 * leading zero byte kept as a leading '0'. The scan module names BLE devices by the Base62 of their service data.
 */
public class Base62Util {
    private static final int STANDARD_BASE = 256;
    private static final int TARGET_BASE = 62;
    /**
     * Index i in this alphabet is digit i, so encode maps each digit 0..61 to one ASCII character.
     */
    private static final byte[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".getBytes();

    private Base62Util() {
    }

    public static Base62Util createInstance() {
        return new Base62Util();
    }

    public byte[] encode(byte[] message) {
        byte[] indices = convert(message);
        byte[] out = new byte[indices.length];
        for (int i = 0; i < indices.length; i++) {
            out[i] = ALPHABET[indices[i]];
        }
        return out;
    }

    private static byte[] convert(byte[] message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] source = message;
        while (source.length > 0) {
            ByteArrayOutputStream quotient = new ByteArrayOutputStream(source.length);
            int remainder = 0;
            for (byte b : source) {
                // One pass of long division of the big-endian number by 62. The accumulator stays
                // below 256*62, well inside int. Leading zero quotient digits are dropped, so each
                // pass shrinks the input.
                int accumulator = (b & 0xFF) + remainder * STANDARD_BASE;
                int digit = accumulator / TARGET_BASE;
                remainder = accumulator % TARGET_BASE;
                if (quotient.size() > 0 || digit > 0) {
                    quotient.write(digit);
                }
            }
            out.write(remainder);
            source = quotient.toByteArray();
        }
        // Example: {0x01,0x00} is 256 = 4*62+8, which gives "48", and {0x00,0x01} gives "01". The
        // last byte is excluded because an all-zero value already yielded one '0'. Empty input
        // gives an empty result.
        for (int i = 0; i < message.length - 1 && message[i] == 0; i++) {
            out.write(0);
        }
        byte[] digits = out.toByteArray();
        // Digits were produced least significant first; reversing puts the most significant first.
        for (int i = 0, j = digits.length - 1; i < j; i++, j--) {
            byte t = digits[i];
            digits[i] = digits[j];
            digits[j] = t;
        }
        return digits;
    }
}
