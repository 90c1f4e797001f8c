package com.heytap.store.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The store's HTTP client: the common parameters on every request.
 */
public class StoreHttpClient {

    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder b = chain.request().newBuilder();
                    for (Map.Entry<String, String> e : GlobalParams.getCommonHeaders().entrySet()) {
                        if (e.getValue() != null) b.header(e.getKey(), e.getValue());
                    }
                    return chain.proceed(b.build());
                })
                .build();
    }
}
