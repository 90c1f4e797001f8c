package com.heytap.smarthome.basic.util.verifyUtil;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Reverses Encoder.encryptText, using the AES key held in the Android Keystore under the given
 * alias.
 */
public class Decoder {
    private final KeyStore keyStore;

    public Decoder() throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, IOException {
        // Create a new KeyStore to use with AndroidKeyStore
        keyStore = KeyStore.getInstance(Config.ANDROID_KEY_STORE);

        // Load the KeyStore
        keyStore.load(null);
    }

    //Using GCM Mode requires an IV to decrypt the text and is passed in from the Encoder Class
    // data was originally encrypted with GCM Mode so we must also use GCM Mode to decrypt
    public String decryptData(final String alias, final String encodeEncryptedData,
                              final String encodeIV) throws NoSuchAlgorithmException,
            UnrecoverableEntryException, KeyStoreException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {

        // use the transformation AES, chain mode GCM and no padding
        final Cipher cipher = Cipher.getInstance(Config.TRANSFORMATION);

        // Spec with GCM Mode and 128 bit tag length
        final GCMParameterSpec spec = new GCMParameterSpec(128, Base64.decode(encodeIV, Base64.DEFAULT));

        // The alias must name a key Encoder created. The cast requires the entry to be a
        // secret-key entry.
        final KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
        final SecretKey secretKey = secretKeyEntry.getSecretKey();

        // The IV must be the one Encoder returned for this same ciphertext. A 128-bit tag matches
        // the default GCM tag length used when encrypting.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

        final byte[] decodedEncryptedData = Base64.decode(encodeEncryptedData, Base64.DEFAULT);
        // GCM checks the tag here. Altered data, a wrong IV or a wrong key throws a
        // BadPaddingException subtype instead of returning text.
        final byte[] decryptedData = cipher.doFinal(decodedEncryptedData);

        return new String(decryptedData, StandardCharsets.UTF_8);
    }
}
