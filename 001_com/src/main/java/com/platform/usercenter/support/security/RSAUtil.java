package com.platform.usercenter.support.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with a public key (X.509, Base64): encrypts to and decrypts from Base64 text, in PKCS#1 blocks. */
public class RSAUtil {

    private static PublicKey publicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }

    private static byte[] run(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        PublicKey pk = publicKey(key);
        cipher.init(mode, pk);
        // These block sizes assume a 1024-bit key: 128-byte blocks, with PKCS#1 padding using 11
        // bytes and leaving 117 bytes of plaintext.
        int block = mode == Cipher.ENCRYPT_MODE ? 117 : 128;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // E.g. 300 bytes encrypt in three blocks (117, 117, 66), giving 384 bytes of ciphertext.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    public static String encryptByPublicKey(String text, String key) throws Exception {
        // Output has no line breaks; decryptByPublicKey accepts either form.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    public static String decryptByPublicKey(String base64, String key) throws Exception {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.DEFAULT), key), StandardCharsets.UTF_8);
    }
}
