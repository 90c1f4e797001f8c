package com.heytap.ups.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The UPS SDK's HTTP: form posts to the UPS server, answered as text. */
public class HeyTapUPSOkHttpEngin {
    private static final HeyTapUPSOkHttpEngin INSTANCE = new HeyTapUPSOkHttpEngin();
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static HeyTapUPSOkHttpEngin getInstance() {
        return INSTANCE;
    }

    /**
     * Null params post an empty form, and null values are sent as empty strings. host and api are
     * joined as they are, so api must start with "/".
     */
    public String request(String host, String api, Map<String, String> params) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request request = new Request.Builder().url(host + api).post(body.build()).build();
        try (Response response = mClient.newCall(request).execute()) {
            // HTTP error statuses still return their body text. Only transport failures throw, and
            // a missing body returns null.
            return response.body() == null ? null : response.body().string();
        }
    }
}
