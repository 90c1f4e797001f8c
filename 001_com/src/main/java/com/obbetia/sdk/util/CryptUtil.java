/*
 * Encrypts and decrypts short identifiers with AES in ECB mode with PKCS7 padding, using the
 * enterprise id's bytes as the key, and carries the ciphertext as URL-safe Base64 text. encrypt
 * runs AESEncrypt and then base64ToString, and decrypt reverses this with stringToBase64 and then
 * AESDecrypt.
 */
package com.obbetia.sdk.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */
public class CryptUtil {
    public static final  String DEFAULT_CLIENT_ID = "000000000000000";
    private static final String TAG               = "CryptUtil";
    /**
     * The same flags serve both encoding and decoding, so text from base64ToString has no line
     * breaks and no '=' padding, and uses '-' and '_' in place of '+' and '/'.
     */
    private static final int    BASE64_FLAGS      = Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE;

    /**
     * Returns null when any step fails, for example a key that is not 16, 24 or 32 bytes long, or
     * data whose padding does not check out.
     */
    public static byte[] AESDecrypt(byte[] data, byte[] key) {
        byte[] result = null;

        try {
            SecretKeySpec sKey = new SecretKeySpec(key, "AES");
            LogUtil.v("DigestUtil", "key = " + sKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            LogUtil.v("DigestUtil", "cipher = " + cipher);
            cipher.init(Cipher.DECRYPT_MODE, sKey);
            result = cipher.doFinal(data);
            LogUtil.v("DigestUtil", "result = " + result);
        } catch (Exception e) {
            LogUtil.v("DigestUtil", "Exception = " + e.getMessage());
        }

        return result;
    }

    public static byte[] AESEncrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec sKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sKey);
            byte[] result = cipher.doFinal(data);
            return result;
        } catch (Exception e) {
            LogUtil.v("AESEncrypt", "exception:" + e.toString());
            return null;
        }
    }

    public static String base64ToString(byte[] data) {
        return new String(Base64.encode(data, BASE64_FLAGS));
    }

    public static String decrypt(String tid, String enterpriseId) {
        return TextUtils.isEmpty(tid) ? DEFAULT_CLIENT_ID : new String(AESDecrypt(stringToBase64(tid), enterpriseId.getBytes()));
    }

    /**
     * An empty or null clientId skips encryption, and DEFAULT_CLIENT_ID is returned as it is.
     */
    public static String encrypt(String clientId, String enterpriseId) {
        return TextUtils.isEmpty(clientId) ? DEFAULT_CLIENT_ID : base64ToString(AESEncrypt(clientId.getBytes(), enterpriseId.getBytes()));
    }

    public static byte[] stringToBase64(String data) {
        return Base64.decode(data.getBytes(), BASE64_FLAGS);
    }
}
