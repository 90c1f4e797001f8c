package com.heytap.store.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The store's HTTP client: the common parameters on every request; a call to the store's server goes where the
 * "heytap.store.host" setting names it at the time of the call.
 */
public class StoreHttpClient {

    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder b = chain.request().newBuilder().url(atStoreHost(chain.request().url()));
                    for (Map.Entry<String, String> e : GlobalParams.getCommonHeaders().entrySet()) {
                        // A null value is skipped, because OkHttp rejects a null header value.
                        if (e.getValue() != null) b.header(e.getKey(), e.getValue());
                    }
                    return chain.proceed(b.build());
                })
                .build();
    }

    /** The url on the store's server as the setting names it now (the hosts the store read at start may be older). */
    private static HttpUrl atStoreHost(HttpUrl url) {
        // A missing or unparsable setting gives null, and then no url is rewritten.
        HttpUrl now = HttpUrl.parse(System.getProperty("heytap.store.host", ""));
        for (String host : new String[]{com.heytap.store.config.UrlConfig.ENV.host,
                com.heytap.store.base.core.state.UrlConfig.ENV.host}) {
            HttpUrl start = HttpUrl.parse(host);
            // Only a url whose host and port match a start-time host moves. Scheme, host and port
            // come from the setting; path and query stay.
            if (now != null && start != null && url.host().equals(start.host()) && url.port() == start.port()) {
                return url.newBuilder().scheme(now.scheme()).host(now.host()).port(now.port()).build();
            }
        }
        return url;
    }
}
