/*
 * Builds TLS pieces for an HTTPS client from the platform's default trust store: a hostname
 * verifier, an SSLSocketFactory and the single X509TrustManager. The socket factory and the trust
 * manager each come from a fresh TrustManagerFactory initialised with a null KeyStore. Any failure
 * is logged under TAG and handed to the caller as null instead of being thrown.
 */
package com.platform.oms.utils;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class OMSHttpsUtils {
    private static final String TAG = "OMSHttpsUtils";

    /**
     * Returns OkHttp's shared hostname verifier instance rather than building a new one.
     */
    public static HostnameVerifier provideHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }

    /**
     * 获取SSLSocketFactory
     *
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory provideSSLSocketFactory() {
        try {
            TrustManagerFactory trustManagerFactory = provideTrustManagerFactory();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented. If
            // provideTrustManagerFactory returned null, the NullPointerException here is caught
            // below, so the caller gets null.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    private static TrustManagerFactory provideTrustManagerFactory() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 获取X509TrustManager
     *
     * @return X509TrustManager
     */
    public static X509TrustManager provideTrustManagerForCertificates() {
        try {
            TrustManagerFactory trustManagerFactory = provideTrustManagerFactory();
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Requires exactly one default trust manager, and it must be an X509TrustManager.
            // Anything else is thrown, caught below and turned into a null return.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }

            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

}
