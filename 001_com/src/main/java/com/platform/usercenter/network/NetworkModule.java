package com.platform.usercenter.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The usercenter libraries' http stack for a server: okhttp with the library's timeouts and a Retrofit on it that
 * reads and writes JSON and answers its callers on the main thread.
 */
public class NetworkModule {
    private final String mBaseUrl;
    private final boolean mIsDebug;

    private NetworkModule(Builder builder) {
        mBaseUrl = builder.baseUrl;
        mIsDebug = builder.isDebug;
    }

    public Retrofit provideNormalRetrofit() {
        // A new client is built on every call, with 15-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public static class Builder {
        private final String baseUrl;
        private boolean isDebug;

        /**
         * Retrofit rejects a base URL whose path does not end in "/", and that surfaces in
         * provideNormalRetrofit().
         */
        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public NetworkModule build() {
            return new NetworkModule(this);
        }
    }
}
