/*
 * Singleton that turns Retrofit API interfaces into cached service instances. getApiService reads
 * the interface's HOST_URL field, gets or builds a Retrofit for that base URL, and caches both the
 * Retrofit by URL and the service by the interface's simple name. initialize must supply the
 * OkHttpClient before the first service is built, because buildRetrofit refuses to run without
 * one.
 */
package com.heytap.http;

import com.heytap.http.wire.JsonOrPbConvertFactory;
import com.heytap.store.util.LogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private static final String TAG = RetrofitManager.class.getSimpleName();

    private static OkHttpClient okHttpClient;
    private static OkHttpClient.Builder builder;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    private final Map<String, Object> apiServiceMap = new HashMap<>();


    private boolean tokenExpireFlag = false;

    private RetrofitManager() {
    }

    private static class SingletonHolder {
        private static RetrofitManager instance = new RetrofitManager();
    }

    //获取单例
    public static RetrofitManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Caches one Retrofit per exact base URL string; buildRetrofit itself stores each new instance
     * in retrofitMap.
     */
    private Retrofit getRetrofitByHostName(String hostName) {
        if (this.retrofitMap.containsKey(hostName)) {
            return this.retrofitMap.get(hostName);
        } else {
            Retrofit retrofit = this.buildRetrofit(hostName);
            return retrofit;
        }
    }

    // 根据hostUrl创建相应的Retrofit
    private Retrofit buildRetrofit(String hostUrl) {
        if (okHttpClient == null) {
            throw new IllegalArgumentException("okHttpClient no init , RetrofitManager init() must be call before use ");
        }
        // Retrofit asks converter factories in the order added and uses the first that handles the
        // type, so scalars come first, then JsonOrPbConvertFactory, and Gson last.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(hostUrl)
                .client(this.getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JsonOrPbConvertFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.retrofitMap.put(hostUrl, retrofit);
        return retrofit;
    }

    public <T> T create(Class<T> clz) {
        return getApiService(clz);
    }

    public <T> T getApiService(Class<T> clz) {
        String tag = clz.getSimpleName();
        if (this.apiServiceMap.containsKey(tag)) {
            return (T) this.apiServiceMap.get(tag);
        } else {
            Field field;
            String hostUrl;
            try {
                // HOST_URL must be a public field; for a static field Field.get ignores its
                // argument. A missing field or a null value ends in the IllegalArgumentException
                // below.
                field = clz.getField("HOST_URL");
                hostUrl = field.get("HOST_URL").toString();
                LogUtil.d(TAG, hostUrl);
            } catch (Exception e) {
                throw new IllegalArgumentException(clz + "must has HOST_URL fileds");
            }

            Object t;
            try {
                // Any failure here, including buildRetrofit's missing-client error, is rethrown
                // under this one generic message, with the cause only printed.
                t = this.getRetrofitByHostName(hostUrl).create(clz);
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException("buildRetrofit throws ExIOException !");
            }

            this.apiServiceMap.put(tag, t);
            return (T) t;
        }
    }

    public static void initialize(OkHttpClient client) {
        okHttpClient = client;
    }

    /**
     * Builds a fresh client on each call: connect timeout 6 seconds, write and read timeouts 10000
     * seconds.
     */
    public OkHttpClient getDefaultOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(6L, TimeUnit.SECONDS);
        builder.writeTimeout(10000L, TimeUnit.SECONDS);
        builder.readTimeout(10000L, TimeUnit.SECONDS);
        return builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        if (this.okHttpIsNull()) {
            okHttpClient = this.getDefaultOkHttpClient();
        }

        return okHttpClient;
    }

    public boolean okHttpIsNull() {
        return okHttpClient == null;
    }
}
