/*
 * Declares Retrofit GET endpoints that return RxJava Observables of protobuf Banners, Icons or
 * Products for config and goods data. Most methods fill a caller-given code into the path, while
 * getRefreshText and getRecommendProducts2 use fixed codes. Several methods share one path
 * template and differ only in name, so the code passed decides which data comes back.
 */
package com.heytap.store.home.api;

import com.heytap.store.config.UrlConfig;
import com.heytap.store.protobuf.Banners;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.Products;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StoreApiService {
    
    /**
     * Interface constant, read from the current UrlConfig environment once, when the interface is
     * initialised.
     */
    String HOST_URL = UrlConfig.ENV.serverApiHost;
    
    
    /**
     * Same banners path as getShopBannerList; only the code argument separates super icons from
     * shop banners.
     */
    @GET("/configs/v1/banners/{code}")
    Observable<Banners> getSuperIconList(@Path("code") String code);
    
    @GET("/configs/v1/banners/{code}")
    Observable<Banners> getShopBannerList(@Path("code") String code);
    
    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getServiceIcons(@Path("code") String code);
    
    /**
     * Hits the same icons path as the other code-based icon methods here.
     */
    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getHomeTheme(@Path("code") String code);
    
    // 商城推荐icon
    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getShopRecommendIcon(@Path("code") String code);
    
    @GET("/configs/v1/icons/010008")
    Observable<Icons> getRefreshText();
    
    @GET("/goods/v1/products/{code}")
    Observable<Products> getRecommendProducts(@Path("code") String code);
    
    @GET("/goods/v1/products/010108")
    Observable<Products> getRecommendProducts2();
    
    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getSuperIconBgApi(@Path("code") String code);
    
    // 码搜icon开关
    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getSearchSwitchApi(@Path("code") String code);
    
    // 字体颜色
    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getTextColorApi(@Path("code") String code);
    
    // login text
    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getLoginText(@Path("code") String code);
    
}
