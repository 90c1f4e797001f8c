/*
 * Builds the Retrofit instance from the helper's OkHttp builder after adding the header
 * interceptor. No converter factory is added, so services can only return raw types such as
 * ResponseBody.
 */
package com.heytap.smarthome.net.sdk;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class SmartRetrofit {

  private Retrofit mRetrofit;

  public SmartRetrofit(String serverIp, SmartNetHelperWrapper smartNetHelper) {
    OkHttpClient.Builder httpClientBuilder = smartNetHelper.getHttpClientBuilder();

    httpClientBuilder.addInterceptor(new SmartHeaderInterceptor(smartNetHelper));
    OkHttpClient okHttpClient = httpClientBuilder.build();
    this.mRetrofit = new Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(serverIp)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }

  public Retrofit getRetrofit() {
    return this.mRetrofit;
  }
}
