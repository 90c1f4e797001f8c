package com.platform.usercenter.support.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES with a key made from a text (its MD5): encrypts to and decrypts from Base64 text (the account backups). */
public class MyCoder {

    private static byte[] run(int mode, String key, byte[] data) throws Exception {
        // The MD5 digest gives the 16-byte AES-128 key. String.valueOf makes a null key hash the
        // text "null" instead of throwing.
        byte[] raw = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher.doFinal(data);
    }

    public static String encryptPwd(String key, String data) throws Exception {
        // E.g. 5 bytes of text pad to one 16-byte block, which is 24 Base64 chars. Errors
        // propagate to the caller.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        // A wrong key usually fails on padding and throws rather than returning garbage.
        return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
