/*
 * Declares one Retrofit GET that asks whether a SKU is currently live and returns SkuLive.
 */
package com.heytap.store.api;

import com.heytap.store.config.UrlConfig;
import com.heytap.store.protobuf.productdetail.SkuLive;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductLiveApi {

    /**
     * Release builds use the live host and other builds the general API host; the choice is fixed
     * at initialization.
     */
    String HOST_URL = UrlConfig.ENV.isRelease() ? UrlConfig.ENV.liveApiHost : UrlConfig.ENV.serverApiHost;
    /**
     * 初始化直播数据
     * @param skuId
     */
    @GET("live/app/lives/isSkuLiving")
    Observable<SkuLive> getSkuLiving(@Query("skuId") String skuId);
}
