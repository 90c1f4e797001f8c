/*
 * Declares the Retrofit endpoints for listing coupons and claiming one, both returning RxJava
 * Observables. The list is a JSON GET with code as a query parameter, which Retrofit omits when
 * null; a claim is a form-encoded POST whose reply is protobuf.
 */
package com.heytap.store.homemodule.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.homemodule.data.coupon.HomeGetCouponListResponse
import com.heytap.store.homemodule.data.protobuf.CouponsResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getCoupon carries the user token in the constToken header rather than the form body, and all
 * four of its arguments are non-null.
 */
interface HomeCouponApiService {

    /**
     * 获取优惠券列表
     * @param code ad编号
     * @return 优惠券列表
     */
    @ResponseFormat("json")
    @GET("/users/web/couponsCenter/getPurposeCouponsApp")
    fun getCouponList(
        @Query("code") code: String?
    ): Observable<HomeGetCouponListResponse>

    /**
     * 优惠券领取接口
     * @param token 用户token
     * @param code 优惠券code
     * @param couponsActivityId 活动id
     * @return 领取结果
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/users/v1/couponsCenter/drawPurposeCoupons")
    fun getCoupon(
        @Header("constToken") token: String,
        @Field("code") code: String,
        @Field("couponsActivityId") couponsActivityId: Long,
        @Field("couponMid") couponMid: String
    ): Observable<CouponsResult>
}
