package com.heytap.smarthome.basic.util.verifyUtil;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Encrypts text with an AES key kept in the Android Keystore. The IV of the last call is held in
 * this instance, so getIv() must be read after each encryptText and before the next one; threads
 * sharing an instance would mix IVs.
 */
public class Encoder {
    private byte[] iv;

    /**
     * Reuses the key stored under keyAlias if there is one. Otherwise it creates a GCM, no-padding
     * key for both encryption and decryption, which never leaves the Keystore.
     */
    private SecretKey getSecretKey(final String keyAlias) throws Exception {
        final KeyStore keyStore = KeyStore.getInstance(Config.ANDROID_KEY_STORE);
        keyStore.load(null);
        if (keyStore.containsAlias(keyAlias)) {
            return (SecretKey) keyStore.getKey(keyAlias, null);
        }
        // Use a KeyGenerator with the AES algorithm and the AndroidKeyStore
        final KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, Config.ANDROID_KEY_STORE);

        // Generate a KeyGenParameterSpec to make our key
        // Use the ENCRYPT_MODE and DECRYPT_MODE
        // Generate a key with NoPadding and GCM
        keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .build());
        return keyGenerator.generateKey();
    }

    //Encrypt plaintextToEncrypt using GCM and no padding. Must decrypt with the same.
    public String encryptText(final String keyAlias, final String plaintextToEncrypt) throws Exception {

        // use the transformation AES, chain mode GCM and no padding
        final Cipher cipher = Cipher.getInstance(Config.TRANSFORMATION);

        // Initialize the cipher and tell it we want to encrypt this time
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(keyAlias));

        // We need to save the Initialization Vector (IV) for later decryption
        iv = cipher.getIV();

        // Get back the byte array after the encryption completes
        final byte[] bytes = cipher.doFinal(plaintextToEncrypt.getBytes(StandardCharsets.UTF_8));

        // Convert the byte array to a String for transport
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    // We need to save the Initialization Vector (IV) for later decryption
    // Convert the byte array to a String for transport
    public String getIv() {
        // Only meaningful after encryptText has run on this instance.
        return Base64.encodeToString(iv, Base64.DEFAULT);
    }
}
