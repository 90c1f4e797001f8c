/*
 * Static helpers for elliptic-curve and AES work, built on the JCA and the Spongy Castle provider,
 * with Tink for one hybrid method. The static block registers Tink, installs the provider under
 * the name BC and prepares an EC KeyFactory. readPriKey and decryptByECIES depend on that state.
 * getECIESKeyPair lazily creates one secp256r1 key pair that is shared by every caller. Separate
 * methods cover raw ECIES encrypt and decrypt, AES-CTR with a caller-supplied key and IV, PEM
 * parsing of certificates and PKCS#8 private keys, and PEM output. The class is limited to API
 * level O (26) and above.
 */
package com.heytap.smarthome.basic.util;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.crypto.tink.BinaryKeysetReader;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.config.TinkConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.openssl.jcajce.JcaPEMWriter;
import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemReader;

import lombok.Getter;
import lombok.Setter;

@RequiresApi(api = Build.VERSION_CODES.O)
public class ECIESUtils {

    private static final String TAG = "ECIESUtils";
    private static final String CTR = "AES/CTR/NoPadding";
    private static final String DEFAULT_TRANSFORMATION = "ECIES";
    private static final String PROVIDER_BC = "BC";
    private static final String ALGORITHM_CURVE = "secp256r1";
    private static final String ALGORITHM_GEN_KEY = "EC";
    private static ECIESKeyPair mECIESKeyPair;
    private static KeyFactory keyFactory;

    private static ThreadLocal<KeyPairGenerator> keyPairGeneratorThreadLocal;

    static {
        // A Tink registration failure is ignored here. Only encryptByECIES needs Tink.
        try {
            TinkConfig.register();
        } catch (Exception e) {
            // no op
        }

        // Adding the provider must come before any lookup that names BC. If this block throws,
        // keyFactory stays null and readPriKey then fails.
        try {
            Security.addProvider(new BouncyCastleProvider());
            //生成KeyFactory实例
            keyFactory = KeyFactory.getInstance(ALGORITHM_GEN_KEY);

            // Each thread gets its own generator, created on first get() and set to secp256r1 from
            // BC. A creation failure yields null for that thread.
            Supplier<KeyPairGenerator> initialValue = () -> {
                try {
                    ECNamedCurveParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(ALGORITHM_CURVE);
                    KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM_GEN_KEY, PROVIDER_BC);
                    keyGen.initialize(parameterSpec);
                    return keyGen;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            };
            keyPairGeneratorThreadLocal = ThreadLocal.withInitial(initialValue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ECIESUtils() {
    }

    /**
     * Double-checked creation under the class lock makes every caller share one pair after the
     * first call. It uses the default provider's EC generator, not BC. Generation errors propagate
     * and leave the field null, so the next call tries again.
     */
    public static ECIESKeyPair getECIESKeyPair() throws Exception {
        if (mECIESKeyPair == null) {
            synchronized (ECIESUtils.class) {
                if (mECIESKeyPair == null) {
                    SecureRandom random = new SecureRandom();
                    ECGenParameterSpec params = new ECGenParameterSpec(ALGORITHM_CURVE);
                    KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM_GEN_KEY);
                    keyGen.initialize(params, random);
                    final KeyPair keyPair = keyGen.generateKeyPair();
                    Integer keySize = Integer.valueOf(params.getName().substring(4, 7));
                    mECIESKeyPair = ECIESKeyPair.builder().publicKey(keyPair.getPublic()).privateKey(keyPair.getPrivate()).build();
                }
            }
        }
        return mECIESKeyPair;
    }

    /**
     * Uses whichever installed provider first offers ECIES. Compare decryptByECIES, which pins BC.
     */
    public static byte[] decrypt(PrivateKey privateKey, byte[] encryptMsg) throws Exception {
        byte[] result;
        Cipher cipher = Cipher.getInstance(DEFAULT_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        result = cipher.doFinal(encryptMsg);
        return result;
    }

    /**
     * privateKeyPem is PEM text holding a PKCS#8 EC private key, parsed by readPriKey. Decryption
     * is forced onto the BC provider.
     */
    public static byte[] decryptByECIES(byte[] msg, byte[] privateKeyPem) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance(DEFAULT_TRANSFORMATION, PROVIDER_BC);
        PrivateKey priKey = readPriKey(privateKeyPem);
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        return cipher.doFinal(msg);
    }

    /**
     * CTR needs no padding, so the output has the same length as msg. secret must be a valid AES
     * key length (16, 24 or 32 bytes) and iv must be 16 bytes. Any error is rethrown unchecked.
     */
    public static byte[] decryptCTR(byte[] msg, byte[] secret, byte[] iv) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret, "AES");
            Cipher cipher = Cipher.getInstance(CTR);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(msg);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counterpart of decrypt, using the same provider lookup for ECIES.
     */
    public static byte[] encrypt(PublicKey publicKey, byte[] plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(DEFAULT_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(plainText);
    }

    /**
     * keysetBuffer is a cleartext binary Tink public keyset, the bytes that ECIESManager
     * hex-encodes. appKey is sealed as UTF-8 with null context info, and the ciphertext comes back
     * raw, not hex.
     */
    public static byte[] encryptByECIES(String appKey,
                                        byte[] keysetBuffer) throws GeneralSecurityException, IOException {
        ByteArrayInputStream keysetInputStream = new ByteArrayInputStream(keysetBuffer);
        KeysetHandle publicKeysetHandle = CleartextKeysetHandle.read(BinaryKeysetReader.withInputStream(keysetInputStream));
        HybridEncrypt encryptor = publicKeysetHandle.getPrimitive(HybridEncrypt.class);
        byte[] ciphertext = encryptor.encrypt(appKey.getBytes(StandardCharsets.UTF_8), null);
        return ciphertext;
    }

    /**
     * In CTR, encryption and decryption are the same keystream XOR. Both methods therefore share
     * key and IV rules, and a repeated IV with the same key repeats the keystream.
     */
    public static byte[] encryptCTR(byte[] msg, byte[] secret, byte[] iv) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret, "AES");
            Cipher cipher = Cipher.getInstance(CTR);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            return cipher.doFinal(msg);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the first PEM block is read. If there is none, readPemObject returns null and the next
     * line throws. The X509EncodedKeySpec only carries the DER bytes, and getEncoded hands them
     * back. The bytes are parsed by Spongy Castle, re-encoded and parsed again by the JCA X.509
     * factory into a standard certificate.
     */
    public static X509Certificate readCertificate(String certPem) throws IOException, CertificateException {
        PemObject pemObject;
        try (PemReader pemReader = new PemReader(new InputStreamReader(new ByteArrayInputStream(certPem.getBytes(StandardCharsets.UTF_8))))) {
            pemObject = pemReader.readPemObject();
        }

        X509EncodedKeySpec spec = new X509EncodedKeySpec(pemObject.getContent());
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509CertificateHolder certHolder = new X509CertificateHolder(spec.getEncoded());
        X509Certificate cert = (X509Certificate) cf.generateCertificate(
                new ByteArrayInputStream(certHolder.toASN1Structure().getEncoded()));
        return cert;
    }

    /**
     * The PEM bytes are read with the platform charset, and only the first block is used. Its body
     * must be PKCS#8, and the static EC KeyFactory accepts only EC keys.
     */
    public static PrivateKey readPriKey(byte[] priKey) throws InvalidKeySpecException, IOException {
        PemObject pemObject;
        try (PemReader pemReader = new PemReader(new InputStreamReader(new ByteArrayInputStream(priKey)))) {
            pemObject = pemReader.readPemObject();
        }

        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(pemObject.getContent());
        // 生成私钥
        PrivateKey privateKey = keyFactory.generatePrivate(spec);
        return privateKey;
    }

    /**
     * input can be any object JcaPEMWriter can encode, such as a certificate or a key. Closing the
     * writer in try-with-resources flushes it, so sw holds the full PEM before toString.
     */
    public static <T> String toCertPem(T input) throws IOException {
        StringWriter sw = new StringWriter();
        try (JcaPEMWriter pemWriter = new JcaPEMWriter(sw)) {
            pemWriter.writeObject(input);
        }
        return sw.toString();
    }

    /**
     * ECIES 密钥对，通过 Builder 构建
     */
    public static class ECIESKeyPair {
        @Getter
        @Setter
        private PrivateKey privateKey;
        @Getter
        @Setter
        private PublicKey publicKey;

        /**
         * Private, so instances come only from Builder.build.
         */
        private ECIESKeyPair(PublicKey publicKey, PrivateKey privateKey) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
        }

        /**
         * Fields left unset stay null, because build performs no checks.
         */
        public static class Builder {

            private PrivateKey mPrivateKey;
            private PublicKey mPublicKey;

            public ECIESKeyPair build() {
                return new ECIESKeyPair(mPublicKey, mPrivateKey);
            }

            public Builder privateKey(PrivateKey mPrivateKey) {
                this.mPrivateKey = mPrivateKey;
                return this;
            }

            public Builder publicKey(PublicKey mPublicKey) {
                this.mPublicKey = mPublicKey;
                return this;
            }
        }

        public static Builder builder() {
            return new Builder();
        }

    }

}
