package com.heytap.accountsdk.net.security.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Redirects requests to the host returned by {@link #getNewHost(Request)} over https.
 */
public abstract class AbsUCDomainInterceptor implements Interceptor {
    private static final String KEY_SCHEME_HTTPS = "https";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request rawRequest = chain.request();
        String newHost = getNewHost(rawRequest);
        // A null or empty host leaves the request untouched, including its scheme.
        if (!TextUtils.isEmpty(newHost)) {
            // Whenever the host is replaced, the scheme is forced to https; the path and query are
            // kept from the raw URL.
            HttpUrl newHttpUrl = rawRequest.url().newBuilder().scheme(KEY_SCHEME_HTTPS).host(newHost).build();
            Request newRequest = rawRequest.newBuilder().url(newHttpUrl).build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(rawRequest);
        }
    }

    protected abstract String getNewHost(Request request);
}
