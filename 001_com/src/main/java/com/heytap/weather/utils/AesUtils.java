/*
 * Encrypts and decrypts strings with AES in CTR mode and packs the result into one text token.
 * encryptData(content, key) gives Base64(ciphertext) + "%IV1%" + Base64(iv). The one-argument form
 * makes a fresh 256-bit key and appends "%AESK1%" + Base64(key), so the token carries its own key.
 * decryptData splits on the same markers in reverse order, so both sides must use these exact
 * separators.
 */
package com.heytap.weather.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private final static String KEY_ALGORITHM = "AES";
    /**
     * CTR without padding makes the ciphertext exactly as long as the plaintext bytes.
     */
    private final static String DEFAULT_CIPHER_ALGORITHM = "AES/CTR/NoPadding";//默认的加密算法
    private static final String IV_CONNECT = "%IV1%";
    private static final String SECRET_CONNECT = "%AESK1%";

    //加密方法
    public static String encryptData(String content) throws Exception {
        //1. 生成 Key
        byte[] secret = genKey(256);
        // The key is carried as Base64 text so that it can be appended to the token and decoded
        // again in decryptData.
        String secretKey = Base64Util.getEncoder().encodeToString(secret);

        //2. 加密数据
        return encryptData(content, secretKey) + SECRET_CONNECT + secretKey;
    }

    public static String encryptData(String content, String secretKey) throws Exception {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Base64Util.getDecoder().decode(secretKey), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // No IV is passed here, so the provider generates one, and getIV reads it back to send
            // along with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

            //生成iv
            byte[] iv = cipher.getIV();
            String ivStr = Base64Util.getEncoder().encodeToString(iv);
            // getBytes() and new String(result) in decryptData both use the platform default
            // charset, so both sides need the same default for non-ASCII text to round-trip.
            byte[] b1 = cipher.doFinal(content.getBytes());

            return Base64Util.getEncoder().encodeToString(b1) + IV_CONNECT + ivStr;
        } catch (Exception e) {
            // Any failure, such as a key that is not a valid AES length, is rethrown wrapped in a
            // plain Exception.
            throw new Exception(e);
        }
    }

    //解密方法
    public static String decryptData(String content) throws Exception {
        // split takes a regular expression, and these markers contain no regex metacharacters, so
        // they match literally. Input without "%AESK1%" leaves one element, and reading index 1
        // throws ArrayIndexOutOfBoundsException.
        String []conStArr = content.split(SECRET_CONNECT);
        String data = conStArr[0];
        String secret = conStArr[1];
        return decryptData(data, secret);
    }


    public static String decryptData(String dataSt, String secretKey) throws Exception {
        //生成 secretKey对象
        String[] dataArr = dataSt.split(IV_CONNECT);
        byte[] bytes = Base64Util.getDecoder().decode(dataArr[0]);
        byte[] ivBytes = Base64Util.getDecoder().decode(dataArr[1]);

        SecretKeySpec secretKeySpec = new SecretKeySpec(Base64Util.getDecoder().decode(secretKey), KEY_ALGORITHM);

        //解密
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        // Decryption needs the same IV that encryption produced, which is why encryptData carries
        // it in the token.
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));
        byte[] result = cipher.doFinal(bytes);
        return new String(result);
    }


    /**
     * 生成密钥
     *
     * @param keySize 密钥长度
     * @return 密钥
     * @throws Exception
     */
    public static byte[] genKey(int keySize) throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM);
        // For example, keySize 256 gives a 32-byte encoded key.
        kg.init(keySize);
        Key key = kg.generateKey();
        byte[] secrBytes = key.getEncoded();
        return secrBytes;
    }

}
