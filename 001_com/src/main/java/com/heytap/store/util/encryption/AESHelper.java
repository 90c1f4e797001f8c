package com.heytap.store.util.encryption;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5) of the values the store server sends or keeps encrypted (address, phone, name), with the key of
 * {@link GetKeyUtil}; a value that is not encrypted with it comes back as it is.
 */
public final class AESHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AESHelper() {
    }

    private static String key() {
        String k = GetKeyUtil.key;
        if (TextUtils.isEmpty(k)) k = EncryptMode.AES256.getKeyStr().get(0);
        return k;
    }

    /**
     * The transformation, key and IV are the same for encrypting and decrypting, so a value goes
     * back only with the same key.
     */
    private static Cipher cipher(int mode) throws Exception {
        byte[] k = key().getBytes(StandardCharsets.UTF_8);
        byte[] iv = new byte[16];
        System.arraycopy(k, 0, iv, 0, Math.min(16, k.length));
        Cipher c = Cipher.getInstance(TRANSFORMATION);
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return c;
    }

    /**
     * An empty or null value is returned as is. So is the input on any failure, such as a key
     * whose byte length AES rejects, and callers cannot tell it from a cipher text.
     */
    public static String encryptValue(String value) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Text that is not Base64, or does not decrypt and unpad with this key, comes back unchanged,
     * as the class doc says.
     */
    public static String decryptValue(String value) {
        if (TextUtils.isEmpty(value)) return value;
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }
}
