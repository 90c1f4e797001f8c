package com.platform.usercenter.support.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (Base64 X.509): encrypt request parameters, verify response signatures
 */
public class RsaCoder {

    private static PublicKey publicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /** RSA/ECB/PKCS1 in blocks of 117 bytes, Base64 (NO_WRAP); null on failure */
    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey(key));
            // A null content throws here and the caught exception turns it into null. An empty
            // content skips the loop and gives "".
            byte[] data = content.getBytes(StandardCharsets.UTF_8);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // 117 = 128 - 11. PKCS#1 v1.5 padding takes 11 bytes of each block, so this chunk size
            // fits a 1024-bit (128-byte) key. Each chunk becomes one block, and the blocks are
            // concatenated before Base64.
            for (int i = 0; i < data.length; i += 117) {
                out.write(cipher.doFinal(data, i, Math.min(117, data.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** SHA1withRSA signature (Base64) of content */
    public static boolean doCheck(String content, String sign, String key) {
        return check(content, sign, key, "SHA1WithRSA");
    }

    /** MD5withRSA signature (Base64) of content */
    public static boolean verify(String content, String sign, String key) {
        return check(content, sign, key, "MD5withRSA");
    }

    /**
     * Any failure (bad key, bad Base64, unknown algorithm) reads as a failed check. A caller
     * cannot tell it from a wrong signature.
     */
    private static boolean check(String content, String sign, String key, String algorithm) {
        if (content == null || sign == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(publicKey(key));
            // The signed bytes are the UTF-8 encoding of content; the signer must use the same
            // encoding.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
