/*
 * Declares Retrofit calls for the detail page's payment entry and coupons: a GET for pay entry
 * info, a GET of coupons for a SKU, and a form POST that claims a coupon.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.product.businessbase.data.pb.HeytapPayEntryInfo
import com.heytap.store.protobuf.Operation
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ProductCouponApi {

    /**
     * sourceFrom is optional; a null value is dropped from the query rather than sent empty.
     */
    @GET("/payments/v1/payments/heytappay/entry-info")
    @ResponseFormat("pb")
    fun getHeyTapPayInfo(@Query("sourceFrom") sourceFrom: String?): Observable<HeytapPayEntryInfo>

    /**
     * 获取商品详情页领券数据
     *
     * @param skuId 商品id
     */
    @GET("/users/v1/coupons/getShopInfoCoupons")
    @ResponseFormat("pb")
    fun getShopInfoCoupons(@Query("skuId") skuId: String?): Observable<GoodsCouponsForm>

    /**
     * The token goes in the constToken header and both ids go as url-encoded form fields; any null
     * argument is left out of the request.
     */
    @FormUrlEncoded
    @POST("/users/v1/coupons/v2/drawCoupons")
    @ResponseFormat("pb")
    fun getCoupons(@Header("constToken") token: String?, @Field("couponsActivityId") couponsActivityId: String?, @Field("couponMid") couponMid: String?): Observable<Operation>

}
