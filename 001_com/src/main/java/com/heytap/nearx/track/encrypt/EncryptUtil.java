/*
 * Process-wide helper that RSA-encrypts strings with a key pair held in the Android Keystore,
 * returns Base64 text, and reverses the process. init must run first: it creates the pair if the
 * alias is missing and caches both keys, and until then encrypt and decrypt return null. Both
 * methods take their padding from SecurityConstants.getCipherTransformation, so it follows the SDK
 * level.
 */
package com.heytap.nearx.track.encrypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class EncryptUtil {

    private PrivateKey privateKey;
    private PublicKey publicKey;

    /**
     * The holder class defers creating the instance until getInstance first runs, relying on class
     * initialization to build it once.
     */
    private static class SingleTonHoler {
        private static EncryptUtil instance = new EncryptUtil();
    }

    public static EncryptUtil getInstance() {
        return SingleTonHoler.instance;
    }

    private EncryptUtil() {

    }

    public void init(Context context) {
        if (!HeytapKeyStore.getInstance().hasAlias()) {
            HeytapKeyStore.getInstance().generateKeyPair(context.getApplicationContext());
        }
        publicKey = HeytapKeyStore.getInstance().getPublicKey2();
        privateKey = HeytapKeyStore.getInstance().getPrivateKey2();
    }

    public String decrypt(String encryptedStr) {
        if (privateKey == null || TextUtils.isEmpty(encryptedStr))
            return null;

        try {
            byte[] encryptedData = Base64.decode(encryptedStr, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(SecurityConstants.getCipherTransformation());
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            // Decodes the bytes with the platform default charset, matching the getBytes call in
            // encrypt.
            String decryptedStr = new String(decryptedData);

            return decryptedStr;
        } catch (Exception e) {
            return null;
        }
    }

    public String encrypt(String dataStr) {
        if (publicKey == null || TextUtils.isEmpty(dataStr))
            return null;
        try {
            byte[] data = dataStr.getBytes();
            Cipher cipher = Cipher.getInstance(SecurityConstants.getCipherTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey); // 用公钥加密
            byte[] encryptedData = cipher.doFinal(data);
            String encryptedStr = Base64.encodeToString(encryptedData, Base64.DEFAULT);

            return encryptedStr;
        } catch (Exception e) {
            return null;
        }
    }
}
