package com.heytap.store.payment.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.payment.data.NewPaymentListResponse
import com.heytap.store.payment.data.Operation
import com.heytap.store.payment.data.PaySuccess
import com.heytap.store.payment.data.PaySuccessMoreLink
import com.heytap.store.payment.data.Products
import com.heytap.store.protobuf.Icons
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The store server's payment calls (the payments page, paying, the pay result). */
interface PaymentApiServices {

    /** The order and its pay methods. */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/methods")
    fun getPaymentLists(@FieldMap params: Map<String, String>): Observable<NewPaymentListResponse>

    /** The same on the second test environment. */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/methods")
    fun getPaymentTestEvnLists(@FieldMap params: Map<String, String>): Observable<NewPaymentListResponse>

    /** Starts paying the order with a method: the pay SDK's order data in msg. */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/prepay")
    fun getPrepayOrder(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Operation>

    /** Whether the order is paid (msg SUCCESS). */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/check")
    fun checkPay(@FieldMap params: Map<String, String>): Observable<Operation>

    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/success")
    fun paySuccess(@FieldMap params: Map<String, String>): Observable<PaySuccess>

    /** Products advertised on the pay-result page. */
    @ResponseFormat("pb")
    @GET("/configs/v1/products")
    fun paySuccessAd(@QueryMap params: Map<String, String>): Observable<Products>

    /** The paid order's result page link. */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/more-link")
    fun getApiPayMoreLink(@FieldMap params: Map<String, String>): Observable<PaySuccessMoreLink>

    /**
     * channel is a required query value.
     */
    @ResponseFormat("pb")
    @GET("/order/v1/pay/channel")
    fun queryChannel(@Query("channel") channel: String): Observable<Operation>

    /** The orders page link (where the page goes when left unpaid). */
    @ResponseFormat("pb")
    @GET("/configs/v1/icons/order-link")
    fun getOrderLink(): Observable<Icons>

    /**
     * Sends only the order serial.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/heytap-notify")
    fun notifyHeytapPay(@Field("serial") serial: String): Observable<Operation>

    /**
     * Sends only the order serial, as the HeyTap notify does.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/union-notify")
    fun notifyUnionPay(@Field("serial") serial: String): Observable<Operation>

    /**
     * Unlike the other notify calls, this one sends the Alipay result text, not the serial.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/order/v1/pay/alipay-notify")
    fun notifyAlipay(@Field("resultInfo") resultInfo: String): Observable<Operation>

    /** The instalment limit button was clicked. */
    @FormUrlEncoded
    @POST("/order/v1/pay/tie-click")
    fun clickTieButton(@Field("serial") serial: String): Observable<String>
}
