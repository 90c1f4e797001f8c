/*
 * Creates and reads one RSA key pair in the Android Keystore under a fixed alias for EncryptUtil,
 * which checks hasAlias, generates the pair if it is absent, then fetches both keys. Each lookup
 * reopens the keystore, and keystore access returns false or null on any Throwable. Before API 23
 * the spec is a self-signed certificate with dates and a serial; from 23 on it is limited to
 * encryption and decryption with OAEP padding.
 */
package com.heytap.nearx.track.encrypt;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

class HeytapKeyStore {

    /**
     * Used only in the API 23+ spec; the pre-23 builder is given no key size.
     */
    private int keySize = 2048;
    private String alias = "HeytapSP";

    private static class SingleTonHolder {
        private static HeytapKeyStore instance = new HeytapKeyStore();
    }

    static HeytapKeyStore getInstance() {
        return SingleTonHolder.instance;
    }

    private HeytapKeyStore() {

    }

    /**
     * Both calendars are set when the singleton is built; generateKeyPair moves endDate forward 99
     * years for the pre-23 certificate's validity.
     */
    Calendar startDate = new GregorianCalendar();
    Calendar endDate = new GregorianCalendar();

    // 生成RSA密钥对
    boolean generateKeyPair(Context context) {
        KeyPairGenerator kpg;
        AlgorithmParameterSpec spec = null;
        if (Build.VERSION.SDK_INT < 23) {
            endDate.add(Calendar.YEAR, 99); // 我们生成含有有效期为99年的证书

            spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setStartDate(startDate.getTime())
                    .setEndDate(endDate.getTime())
                    .setSerialNumber(getSerialNumber())
                    .build();

        } else {
            // These paddings must agree with SecurityConstants.getCipherTransformation, which
            // picks OAEP from API 23 on, because this key is limited to OAEP.
            spec = new KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(keySize)
                    .setUserAuthenticationRequired(false)
                    .setCertificateSubject(new X500Principal("CN=" + alias))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .build();
        }

        // Any Throwable, including a missing AndroidKeyStore provider, gives false; EncryptUtil
        // ignores the result and still reads the keys, which then come back null.
        try {
            kpg = KeyPairGenerator.getInstance(SecurityConstants.RSA_ALGORITHM, SecurityConstants.ANDROID_KEY_STORE);
            kpg.initialize(spec);
            kpg.generateKeyPair();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    PrivateKey getPrivateKey2() {
        PrivateKey privateKey = null;
        try {
            KeyStore ks = KeyStore.getInstance(SecurityConstants.ANDROID_KEY_STORE);
            ks.load(null);
            // From API 28 the key is read directly with getKey; older levels use getEntry and cast
            // it to PrivateKeyEntry, and a missing entry gives null.
            if (Build.VERSION.SDK_INT >= 28) {
                return (PrivateKey) ks.getKey(alias, null);
            } else {
                KeyStore.Entry entry = ks.getEntry(alias, null);
                privateKey = (entry != null) ? ((KeyStore.PrivateKeyEntry) entry).getPrivateKey() : null;
            }
        } catch (Throwable e) {
        }
        return privateKey;
    }

    PublicKey getPublicKey2() {
        PublicKey publicKey = null;
        try {
            KeyStore ks = KeyStore.getInstance(SecurityConstants.ANDROID_KEY_STORE);
            ks.load(null);

            if (Build.VERSION.SDK_INT >= 28) {
                // If the alias is absent, getCertificate returns null; the NullPointerException is
                // caught and null is returned.
                return ks.getCertificate(alias).getPublicKey();
            } else {
                KeyStore.Entry entry = ks.getEntry(alias, null);
                publicKey = (entry != null) ? ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey() : null;
            }
        } catch (Throwable e) {
        }
        return publicKey;
    }

    boolean hasAlias() {
        try {
            KeyStore ks = KeyStore.getInstance(SecurityConstants.ANDROID_KEY_STORE);
            ks.load(null);

            // Returns false on any keystore error, so init then tries to generate a new pair.
            return ks.containsAlias(alias);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Derives the certificate serial number from the device serial (read as hex),
     * falling back to a fixed value.
     *
     * @return Certificate serial number
     */
    BigInteger getSerialNumber() {
        String deviceSerial = Build.SERIAL;
        try {
            // When Build.SERIAL reports UNKNOWN, the serial is read by reflection through
            // SystemProperties.get with the ro.serialno key.
            if (Build.UNKNOWN.equals(deviceSerial)) {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", String.class);
                method.setAccessible(true);
                deviceSerial = (String) method.invoke(clazz, "ro.serialno");
            }

            if (deviceSerial != null) {

                // Parsed as base 16, so "1a2b" gives 6699; a non-hex string, or one beyond the
                // long range, throws and falls through to the fixed value below.
                return BigInteger.valueOf(Long.parseLong(deviceSerial, 16));
            }
        } catch (Throwable e) {
        }

        return BigInteger.valueOf(120507581L);
    }
}
