package com.heytap.smarthome.opensdk.okhttp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Checks the server certificate's host names the standard way.
 */
public class BasicHostVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegates to OkHttp's own verifier, which matches the host against the certificate's
        // names.
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
