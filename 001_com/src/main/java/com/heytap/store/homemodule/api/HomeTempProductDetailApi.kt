/*
 * Declares the Retrofit call that subscribes to a product by skuId and type, posting a form and
 * decoding a protobuf Operation.
 */
package com.heytap.store.homemodule.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.homemodule.data.protobuf.Operation
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeTempProductDetailApi {
    /**
     * 商品订阅
     */
    @ResponseFormat("pb")
    @POST("/goods/v1/subscribes/goodsSubscribe")
    @FormUrlEncoded
    fun getGoodsSubscribe(
        @Field("skuId") skuId: String,
        @Field("type") type: String): Observable<Operation>
}
