/*
 * Retrofit declarations for the search screen's three GET calls. Each returns an RxJava Observable
 * of a protobuf message, and the path and query arguments are filled into the URL.
 */
package com.heytap.store.search.service;

import com.heytap.store.config.UrlConfig;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Products;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @des 搜索
 */
public interface SearchApi {

    /**
     * As an interface field this is implicitly static final, and it is read from UrlConfig.ENV
     * when the interface is initialised.
     */
    String HOST_URL      = UrlConfig.ENV.serverApiHost;


    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getHotWord(@Path("code") String code);

    @GET("/goods/v1/info/search/keyword/{code}")
    Observable<Products> getQueryResult(@Path("code") String code, @Query("keyword") String keyword, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET("/goods/v1/info/search/old-look")
    Observable<Products> getRecentBrowse(@Query("skuIds") String skuIds, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

}
