package com.heytap.upgrade.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the host name with the platform's default verifier.
 */
class NoopHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // The default verifier is fetched on every call, so later changes to the default take
        // effect.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

}
