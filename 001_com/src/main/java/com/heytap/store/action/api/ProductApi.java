package com.heytap.store.action.api;

import com.heytap.store.config.UrlConfig;
import com.heytap.store.protobuf.Products;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/** The store server's product modules the activity pages show. */
public interface ProductApi {

    /**
     * Read once, when the interface is initialised.
     */
    String HOST_URL = UrlConfig.ENV.serverApiHost;

    @GET("/goods/v1/products/{code}")
    Observable<Products> getPhoneProducts(@Path("code") String code);

    /**
     * The path is the same as getPhoneProducts; only the parameter's name differs.
     */
    @GET("/goods/v1/products/{omsId}")
    Observable<Products> getEventProducts(@Path("omsId") String omsId);
}
