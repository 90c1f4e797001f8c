/*
 * Declares one Retrofit GET that fetches group-buy data for a SKU as a PingouQuickInfo; a null
 * skuId is left out of the query.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.businessbase.data.pb.PingouQuickInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductActivityApi {

    /**
     * 闪拼活动-商品详情页拼购数据
     */
    @GET("/orders/v1/pingou/pingouQuick")
    @ResponseFormat("pb")
    fun getGroupBuyData(@Query("skuId") skuId: String?): Observable<PingouQuickInfo>
}
