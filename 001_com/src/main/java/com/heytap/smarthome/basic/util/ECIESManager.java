/*
 * Wraps Google Tink hybrid encryption (ECIES with AES-GCM) behind hex strings.
 * generateECIESRandomKey builds a key pair and serializes both halves as cleartext binary Tink
 * keysets, hex-encoded. It caches the pair in the singleton so later calls return the same keys.
 * encrypt reads a hex public keyset and returns hex ciphertext. decrypt reads a hex private keyset
 * and returns the plaintext string. Neither encrypt nor decrypt throws: any failure yields null.
 */
package com.heytap.smarthome.basic.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.crypto.tink.BinaryKeysetReader;
import com.google.crypto.tink.BinaryKeysetWriter;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.HybridDecrypt;
import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.subtle.Hex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ECIESManager {

    private static volatile ECIESManager mInstance;
    private static String TAG = "ECIESManager";
    /**
     * Cached hex keysets from the last successful generation. A pair is reused only when both
     * values are non-empty.
     */
    private String privateKey;
    private String publicKey;
    /**
     * Map keys under which generateECIESRandomKey returns the two hex keysets.
     */
    public static final String PUBLIC_KEY = "public_key";
    public static final String PRIVATE_KEY = "private_key";

    /**
     * Tink must be registered before keysets can yield primitives. A registration error is only
     * logged, and the instance is still created.
     */
    private ECIESManager() {
        try {
            TinkConfig.register();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    public static ECIESManager getInstance() {
        if (mInstance == null) {
            synchronized (ECIESManager.class) {
                if (mInstance == null) {
                    mInstance = new ECIESManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * privateKey must be the hex private keyset and originMessage the hex ciphertext from encrypt.
     * The call passes null context info, matching encrypt. An empty message, bad hex, a wrong key
     * or a failed authentication check all end in null.
     */
    public String decrypt(String originMessage, String privateKey) {
        try {
            if (StringUtil.isNullOrEmpty(originMessage))
                return null;
            KeysetHandle privateKeysetHandle = CleartextKeysetHandle.read(BinaryKeysetReader.withInputStream(new ByteArrayInputStream(Hex.decode(privateKey))));
            HybridDecrypt hybridDecrypt = privateKeysetHandle.getPrimitive(HybridDecrypt.class);
            byte[] result = hybridDecrypt.decrypt(Hex.decode(originMessage), null);
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The message is encoded as UTF-8 and sealed with null context info. The result is hex, so it
     * is twice the ciphertext byte length. An empty message returns null without touching the key.
     */
    public String encrypt(String originMessage, String publicKey) {
        try {
            if (StringUtil.isNullOrEmpty(originMessage))
                return null;
            KeysetHandle publicKeysetHandle = CleartextKeysetHandle.read(BinaryKeysetReader.withInputStream(new ByteArrayInputStream(Hex.decode(publicKey))));
            HybridEncrypt hybridEncrypt = publicKeysetHandle.getPrimitive(HybridEncrypt.class);
            byte[] result = hybridEncrypt.encrypt(originMessage.getBytes(StandardCharsets.UTF_8), null);

            return Hex.encode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The template fixes the scheme: curve P-256, HKDF with HMAC-SHA256, and AES-128-GCM. The
     * public keyset comes from the private one, so the two always match. If generation throws, the
     * method returns an empty map and leaves the cache unchanged.
     */
    public Map<String, String> generateECIESRandomKey() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(privateKey)) {
            map.put(PRIVATE_KEY, privateKey);
            map.put(PUBLIC_KEY, publicKey);
            return map;
        }
        try {
            KeysetHandle privateKeysetHandle = KeysetHandle.generateNew(EciesAeadHkdfPrivateKeyManager.eciesP256HkdfHmacSha256Aes128GcmTemplate());
            ByteArrayOutputStream privateOutputStream = new ByteArrayOutputStream();
            CleartextKeysetHandle.write(privateKeysetHandle, BinaryKeysetWriter.withOutputStream(privateOutputStream));
            String tempPrivate = Hex.encode(privateOutputStream.toByteArray());
            KeysetHandle publicKeysetHandle = privateKeysetHandle.getPublicKeysetHandle();
            ByteArrayOutputStream publicOutputStream = new ByteArrayOutputStream();
            CleartextKeysetHandle.write(publicKeysetHandle, BinaryKeysetWriter.withOutputStream(publicOutputStream));
            String tempPublicKey = Hex.encode(publicOutputStream.toByteArray());

            map.put(PRIVATE_KEY, tempPrivate);
            map.put(PUBLIC_KEY, tempPublicKey);

            // The cache is set only after both halves are encoded, so a failed run never stores
            // half a pair.
            publicKey = tempPublicKey;
            privateKey = tempPrivate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

}
