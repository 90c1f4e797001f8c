/*
 * Builds, once per process, the Retrofit instance that turns service interfaces such as
 * AuthService into callable clients. The private constructor runs getRetrofit. That resolves the
 * base URL and builds an OkHttp client with 10-second timeouts, a HeaderInterceptor on every
 * request and TLS settings from CertificationProvider. create then only delegates to that
 * instance, and the base URL stays fixed from the first getInstance call onward.
 */
package com.platform.oms.net;

import com.platform.usercenter.basic.core.mvvm.calladapter.LiveDataCallAdapterFactory;
import com.platform.usercenter.tools.env.EnvConstantManager;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static final int CONNECT_TIME = 10;
    private static final int READ_TIME = 10;
    private static final int WRITE_TIME = 10;

    private static final int RELEASE_ENV = 0;
    private static final int TEST1_ENV = 1;
    private static final int TEST3_ENV = 3;

    private Retrofit mRetrofit;

    /**
     * Holder idiom: INSTANCE is built on the first access to getInstance, once, with JVM class
     * initialization handling concurrent first calls.
     */
    private static class SingletonHolder {
        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }

    public static RetrofitHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                .readTimeout(READ_TIME, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .hostnameVerifier(CertificationProvider.provideHostnameVerifier())
                .sslSocketFactory(Objects.requireNonNull(CertificationProvider.provideSslSocketFactory()),
                        Objects.requireNonNull(CertificationProvider.provideTrustManagerForCertificates()));

        return builder.build();
    }

    private void getRetrofit() {
        // mRetrofit is null only on the first call from the constructor, so the client and the URL
        // are built exactly once.
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
    }

    public <T> T create(final Class<T> service) {
        // Each call returns a new proxy for the given interface, all sharing the single Retrofit
        // and OkHttp client.
        return mRetrofit.create(service);
    }

    private static String getBaseUrl() {
        // the cloud stand-in's OAuth server when the property "smarthome.cloud.host" names it (runs, tests)
        String host = System.getProperty("smarthome.cloud.host");
        if (host != null && !host.isEmpty()) {
            // Trailing slashes are stripped before "/oms/" is appended, so "abc//" becomes
            // "abc/oms/". The trailing slash that Retrofit requires lets relative paths such as
            // "api/oauth2/..." resolve beneath oms/.
            return host.replaceAll("/+$", "") + "/oms/";
        }
        switch (EnvConstantManager.getInstance().ENV()) {
            case RELEASE_ENV:
                return BaseUrlProvider.getRelease();
            case TEST1_ENV:
                return BaseUrlProvider.getTest1();
            case TEST3_ENV:
                return BaseUrlProvider.getTest3();
            // Any other environment value, such as 2, falls back to the release address.
            default:
                return BaseUrlProvider.getRelease();
        }
    }

    private RetrofitHelper() {
        getRetrofit();
    }
}
