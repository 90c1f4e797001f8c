/*
 * Declares two form-encoded Retrofit POST calls, a goods subscribe by SKU and type and a live
 * subscribe by stream id, each returning an Operation through an RxJava Observable.
 */
package com.heytap.store.api;

import com.heytap.store.config.UrlConfig;
import com.heytap.store.protobuf.Operation;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveBroadcastService {
    /**
     * Read from UrlConfig.ENV once, when the interface is initialized.
     */
    String HOST_URL = UrlConfig.ENV.serverApiHost;
    @POST("/goods/v1/subscribes/goodsSubscribe")
    @FormUrlEncoded
    Observable<Operation> getGoodsSubscribe(@Field("skuId") String skuId, @Field("type") String type);


    @POST("/live/app/lives/subscribe")
    @FormUrlEncoded
    Observable<Operation> subscribeBroadcastList(@Field("steamId") String steamId);
}
