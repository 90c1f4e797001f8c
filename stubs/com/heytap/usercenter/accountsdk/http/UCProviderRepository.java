// Stand-in for the HeyTap account SDK's UCProviderRepository (Retrofit services on the account server): the account
// server is the cloud stand-in's /usercenter/ when "smarthome.cloud.host" names it (plain JSON, as it accepts).
package com.heytap.usercenter.accountsdk.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UCProviderRepository {
    public static <T> T provideAccountService(Class<T> service) {
        return retrofit("https://account-api.example/", "/usercenter/").create(service);
    }

    /** A Retrofit on baseUrl whose calls go to the stand-in's prefix instead when "smarthome.cloud.host" is set. */
    public static Retrofit retrofit(String baseUrl, String standInPrefix) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String host = System.getProperty("smarthome.cloud.host");
            HttpUrl url = chain.request().url();
            HttpUrl standIn = TextUtils.isEmpty(host) ? null : HttpUrl.parse(host.replaceAll("/+$", "") + standInPrefix);
            if (standIn == null) {
                return chain.proceed(chain.request());
            }
            String path = url.encodedPath().substring(HttpUrl.get(baseUrl).encodedPath().length());
            HttpUrl to = standIn.newBuilder().encodedPath(standIn.encodedPath() + path).encodedQuery(url.encodedQuery()).build();
            return chain.proceed(chain.request().newBuilder().url(to).build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
