/*
 * Turns a hex string of AES/CBC/PKCS5Padding ciphertext back into text. decrypt(seed, data)
 * converts the hex to bytes with toByte, then decryptExt builds both the key and the IV from the
 * same UTF-8 seed bytes, just as AESEncoder does when encrypting, so the two sides must share the
 * seed. The one-argument decrypt takes its seed from HMacUtil.getSecretKey().
 */
package com.heytap.smarthome.basic.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESDecoder {

    private static final String TAG = "AESDecoder";

    public static String decrypt(String seed, String data) {
        // toByte runs outside the try, so a non-hex string throws NumberFormatException to the
        // caller instead of yielding null.
        byte[] encrypted = toByte(data);
        String result = null;
        try {
            // Cipher errors are caught below and leave result null, including a seed whose UTF-8
            // form is not 16 bytes, since the IV must be exactly one AES block.
            byte[] code = decryptExt(seed.getBytes(StandardCharsets.UTF_8), encrypted);
            // Decodes with the platform default charset, the same one AESEncoder uses to encode
            // the plaintext.
            result = new String(code);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static byte[] decryptExt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,skeySpec,new IvParameterSpec(raw));
        return cipher.doFinal(encrypted);
    }

    private static byte[] getRawKey() {
        byte[] bytes = new byte[16];
        // Fills 16 random bytes, the length of an AES-128 key.
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static byte[] toByte(String hexString) {
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }

    public static String decrypt(String data){
        return decrypt(HMacUtil.getSecretKey(), data);
    }
}
