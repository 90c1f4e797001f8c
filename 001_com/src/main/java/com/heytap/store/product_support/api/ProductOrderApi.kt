package com.heytap.store.product_support.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.businessbase.data.pb.OrderCartInsertForm
import com.heytap.store.protobuf.Operation
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The order calls of the product pages: add to cart or buy now, the pre-sale down payment, and subscriptions. */
interface ProductOrderApi {

    /**
     * Each map entry is sent as a form field, and the reply is read in the "pb" response format.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/orders/v1/cart/insert")
    fun addBuy(@FieldMap map: MutableMap<String, String>): Observable<OrderCartInsertForm>

    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/orders/v1/cart/insert/downpay")
    fun addBuyDownpay(@FieldMap map: MutableMap<String, String>): Observable<OrderCartInsertForm>

    /**
     * Retrofit leaves out a null skuId, so the request then carries only type.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/goods/v1/subscribes/goodsSubscribe")
    fun goodsSubscribe(@Field("skuId") skuId: String?, @Field("type") type: String): Observable<Operation>
}
