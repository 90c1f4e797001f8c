package com.heytap.store.http.api;

import com.heytap.store.protobuf.AppSwitchForm;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.PaySuccess;
import com.heytap.store.protobuf.Products;
import com.heytap.store.protobuf.Switches;
import com.heytap.store.protobuf.TypeCount;
import com.heytap.store.protobuf.UserInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The store server's account, switch and payment endpoints (protobuf answers).
 */
public interface AdApiService {
    /**
     * The paths below start with '/', so Retrofit resolves them from the root of the base url's
     * host and drops any path the base url has. The value is fixed when the interface is first
     * loaded.
     */
    String HOST_URL = com.heytap.store.config.UrlConfig.ENV.serverApiHost;


    // --- app configuration switches ---
    @GET("/configs/v1/app-switch")
    Observable<AppSwitchForm> getAppSwitch();

    @GET("/configs/v1/switches/h5-host")
    Observable<Switches> getOppostoreHostSwitch();

    @GET("/configs/v1/switches/api-host")
    Observable<Switches> getApiHostSwitch();

    @GET("/configs/v1/switches/package-white")
    Observable<Switches> getPackageWhite();

    @GET("/configs/v1/switches/sensors")
    Observable<Switches> getSensorsSwitch();

    @GET("/configs/v1/icons/cart-page")
    Observable<Icons> getCartPageLink();

    /**
     * The three common values go as query parameters here, not as the headers the client adds.
     */
    @GET("/configs/v1/app-secret")
    Observable<Operation> getAppSecret(@Query("appId") String appId, @Query("channel") String channel,
                                       @Query("packageName") String packageName);

    // --- account ---
    @GET("/users/v1/open")
    Observable<UserInfo> getOpenAvatar();

    /**
     * Every entry of params becomes its own query parameter.
     */
    @GET("/messages/v1/count")
    Observable<TypeCount> getMessageCount(@QueryMap Map<String, String> params);

    // --- payment ---
    /** Whether the order can still be paid. */
    @FormUrlEncoded
    @POST("/order/v1/pay/check")
    Observable<Operation> chaeckPay(@FieldMap Map<String, String> params);

    /** The order and its pay methods (the cashier). */
    @FormUrlEncoded
    @POST("/order/v1/pay/methods")
    Observable<NewPaymentListResponse> getNewPaymentLists(@FieldMap Map<String, String> params);

    /** Starts paying the order with a method: the pay SDK's order data. */
    @FormUrlEncoded
    @POST("/order/v1/pay/prepay")
    Observable<Operation> getPrepay(@Field("serial") String serial, @Field("skuId") String skuId,
                                    @Field("partnerOrder") String partnerOrder, @Field("price") String price,
                                    @Field("notifyUrl") String notifyUrl, @Field("timestamp") String timestamp);

    /**
     * serial, sign and skuId are sent as form fields in the body.
     */
    @FormUrlEncoded
    @POST("/order/v1/pay/oppo-notify")
    Observable<Operation> getOppoPayNotify(@Field("serial") String serial, @Field("sign") String sign,
                                           @Field("skuId") String skuId);

    @GET("/configs/v1/icons/order-link")
    Observable<Icons> getOrderLink(@Query("code") String code);

    /**
     * Only the serial is sent here. PaymentApiServices.notifyAlipay sends resultInfo instead.
     */
    @FormUrlEncoded
    @POST("/order/v1/pay/alipay-notify")
    Observable<Operation> notifyAlipay(@Field("serial") String serial);

    /** The paid order's result page data. */
    @FormUrlEncoded
    @POST("/order/v1/pay/success")
    Observable<PaySuccess> paySuccess(@FieldMap Map<String, String> params);

    /** Products advertised on the pay-result page. */
    @GET("/configs/v1/products")
    Observable<Products> paySuccessAd(@Query("code") String code, @QueryMap Map<String, String> params);
}
