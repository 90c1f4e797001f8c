/*
 * Encrypts text with AES/CBC/PKCS5Padding and returns the ciphertext as uppercase hex, the inverse
 * of AESDecoder. The seed's UTF-8 bytes serve as both key and IV, so a seed must encode to exactly
 * 16 bytes; otherwise the exception is caught and null comes back. The one-argument encrypt takes
 * its seed from HMacUtil.getSecretKey().
 */
package com.heytap.smarthome.basic.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncoder {

    private static final String HEX = "0123456789ABCDEF";

    public static String encrypt(String seed, String clear) {
        String result = null;
        try {
            byte[] rawKey = seed.getBytes(StandardCharsets.UTF_8);
            // The plaintext is encoded with the platform default charset, which AESDecoder also
            // uses when decoding.
            byte[] result2 = encrypt(rawKey, clear.getBytes());
            result = toHex(result2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // The mask after the shift undoes sign extension: byte 0xA5 is -91, >> 4 gives -6, and
            // & 0x0f leaves 10, so the pair written is "A5".
            result.append(HEX.charAt((buf[i] >> 4) & 0x0f)).append(HEX.charAt(buf[i] & 0x0f));
        }
        return result.toString();
    }

    public static String encrypt(String data){
        return encrypt(HMacUtil.getSecretKey(), data);
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,skeySpec,new IvParameterSpec(raw));
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }
}
