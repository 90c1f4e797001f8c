/*
 * Declares Retrofit GET endpoints that return RxJava Observables of protobuf Products and Icons.
 * Each endpoint takes the screen model code as a path segment, and HOST_URL comes from the
 * configured environment server host.
 */
package com.heytap.store.category.api;

import com.heytap.store.config.UrlConfig;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Products;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ShopApiService {

    String HOST_URL =  UrlConfig.ENV.serverApiHost;

    @GET("/goods/v1/products/{code}")
    Observable<Products> getPhoneProducts(@Path("code") String screen_model);

    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getClassifyIcon(@Path("code") String screen_model);
}
