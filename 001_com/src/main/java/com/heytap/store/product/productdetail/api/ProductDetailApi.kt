/*
 * Declares the Retrofit endpoints behind the product detail page: SKU and credit info, comments,
 * advert slots, delivery, rankings, ads, bundle pricing, cart and trade-in actions, rebate, RSA
 * key, poster QR code, search words and live status. Each method returns an RxJava Observable of a
 * typed response, and many mark a ResponseFormat of pb or json. Null query, field and header
 * arguments are omitted from the request, while map arguments may hold no null keys or values.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.businessbase.data.newdata.CalSuits
import com.heytap.store.product.businessbase.data.newdata.ProductDetailResponseData
import com.heytap.store.product.businessbase.data.pb.JsdShopDetailForm
import com.heytap.store.product.businessbase.data.pb.OrderCartInsertForm
import com.heytap.store.product.businessbase.data.pb.PreInsertCart
import com.heytap.store.product.businessbase.data.pb.Products
import com.heytap.store.product.businessbase.data.pb.RankDetail
import com.heytap.store.product.businessbase.data.pb.SkuLive
import com.heytap.store.product.businessbase.data.pb.TradeInCard
import com.heytap.store.product.businessbase.data.pb.TypeCount
import com.heytap.store.product.businessbase.data.pb.WechatCodeForm
import com.heytap.store.product.productdetail.data.AccurateGoodsCommentsResponse
import com.heytap.store.product.productdetail.data.AddBuyRecommends
import com.heytap.store.product.productdetail.data.CartUpdateResponse
import com.heytap.store.product.productdetail.data.CommentStatResponse
import com.heytap.store.product.productdetail.data.ConfigSwitchBean
import com.heytap.store.product.productdetail.data.ProductDetailNavResponse
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateResponse
import com.heytap.store.product.productdetail.data.RSA
import com.heytap.store.product.productdetail.data.SearchForDimWords
import com.heytap.store.product.productdetail.data.SkuExceptedDeliveryBean
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProductDetailApi {

    /**
     * With skuId 123 and both other ids null, the request is /goods-detail/v4/info/sku?skuId=123,
     * since Retrofit skips null query values.
     */
    @GET("/goods-detail/v4/info/sku")
    fun getGoodsInfo(@Query("skuId") skuId: String?, @Query("secKillRoundId") secKillRoundId: String?, @Query("cfId") cfId: String?): Observable<ProductDetailResponseData>

    /**
     * Same path as the overload above, for callers that build their own parameter set; every map
     * entry becomes one query parameter.
     */
    @GET("/goods-detail/v4/info/sku")
    fun getGoodsInfo(@QueryMap map: HashMap<String, String>): Observable<ProductDetailResponseData>

    /**
     * goodsSpuId is written as its decimal text, and a null value omits it.
     */
    @ResponseFormat("json")
    @GET("/comment/getAccurateComments")
    fun getAccurateComments(@Query("goodsSpuId") goodsSpuId: Long?): Observable<AccurateGoodsCommentsResponse>

    @ResponseFormat("json")
    @GET("/comment/getCommentsStat")
    fun getGoodsCommentTags(@Query("goodsSpuId") goodsSpuId: Long?): Observable<CommentStatResponse>

    /**
     * This and getGalleryPendant take the same four ids and parse the same response type; only the
     * numeric path code differs.
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/lantern/240010")
    fun getParamsComparison(@Query("skuId") skuId: String?, @Query("secKillRoundId") secKillRoundId: String?, @Query("cfId") cfId: String?, @Query("jfId") jfId: String?): Observable<ProductDetailNavResponse>

    @ResponseFormat("json")
    @GET("/configs/web/advert/lantern/240013")
    fun getGalleryPendant(@Query("skuId") skuId: String?, @Query("secKillRoundId") secKillRoundId: String?, @Query("cfId") cfId: String?, @Query("jfId") jfId: String?): Observable<ProductDetailNavResponse>

    /**
     * A POST with no body: the two values go as headers and every map entry is appended as a query
     * parameter, so Retrofit sends an empty request body.
     */
    @POST("/ods-logistics/except/delivery/goods")
    fun getDelivery(@Header("is_encryption") is_encryption: Boolean,@Header("encryption") encryption: String, @QueryMap map: HashMap<String, String>): Observable<SkuExceptedDeliveryBean>

    /**
     * Either id may be null, and a null one is dropped from the query.
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/ranking/goodsDetail")
    fun getRankingDetail(@Query("skuId") skuId: String?, @Query("spuId") spuId: String?): Observable<RankDetail>

    /**
     * Takes a read-only Map rather than a HashMap; each entry becomes a query parameter.
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/info/getJsdShopDetailList")
    fun getJsdShopDetailList(@QueryMap map: Map<String, String>): Observable<JsdShopDetailForm>

    /**
     * Same spuId query and Products response as getProductNewAd; only the path code differs.
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/products/010026")
    fun getProductAd(@Query("spuId") spuId: String?): Observable<Products>

    @ResponseFormat("pb")
    @GET("/goods/v1/products/010028")
    fun getProductNewAd(@Query("spuId") spuId: String?): Observable<Products>

    /**
     * Also a POST with only query parameters; queryStock is sent as true or false, and
     * suitsGoodsSkuList is passed as one string whose format the caller builds.
     */
    @POST("/goods-detail/web/info/suits/cal/v2")
    fun getSuitsCal(@Query("mainSkuId") mainSkuId: String?,@Query("queryStock") queryStock: Boolean?, @Query("suitsId") suitsId: String?, @Query("suitsGoodsSkuList") suitsGoodsSkuList: String?): Observable<CalSuits>


    /**
     * The query name is goodsSkuId even though the Kotlin parameter is named skuId.
     */
    @ResponseFormat("json")
    @GET("/goods/web/goodsAddPrice/getGoodsFloat")
    fun getAddBuyDialogRecommend(@Query("goodsSkuId") skuId: String?): Observable<AddBuyRecommends>

    /**
     * A null token omits the constToken header instead of sending an empty one.
     */
    @ResponseFormat("pb")
    @GET("/orders/v1/cart/getCount")
    fun getCartCount(@Header("constToken") token: String?): Observable<TypeCount>

    @ResponseFormat("pb")
    @GET("/goods/app/tradeIn/getOldSkuInfo")
    fun getOldSkuInfo(
        @Query("modelCode") modelCode: String?,
        @Query("skuId") skuId: String?,
        @Query("secKillRoundId") secKillRoundId: String?,
        @Query("cfId") cfId: String?
    ): Observable<TradeInCard>

    /**
     * Each map entry becomes one url-encoded form field in the POST body.
     */
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/orders/app/tradeIn/preInsertCart")
    fun evaluationInsert(@FieldMap map: Map<String, String>): Observable<PreInsertCart>

    /**
     * 请求推荐返利
     *
     * @param skuId
     */
    @ResponseFormat("json")
    @GET("/marketing/recommendRebate/queryShareInfo")
    fun getRecommendRebate(@Query("skuId") skuId: String?): Observable<ProductDetailRecommendReBateResponse>

    /**
     * 请求rsa公钥字符串
     */
    @POST("/configs/web/switches/list?codes=oppostore_rsa_key")
    fun getRsa(): Observable<RSA>

    @ResponseFormat("pb")
    @GET("/goods/app/tradeIn/closeTradeInCard")
    fun closeTradeInCard(@Query("skuId") skuId: String?): Observable<OrderCartInsertForm>

    /**
     * Here path is a query parameter name, not part of the URL; both values are sent as query
     * text.
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/wechat-program/qr-code")
    fun getPosterQrCode(@Query("path") path: String?, @Query("scene") scene: String?): Observable<WechatCodeForm>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root; quantity is written as decimal text and null fields are left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("orders/web/cart/v1/update")
    @ResponseFormat("json")
    fun upDateCartAddBuy(@Field("quantity") quantity: Int?, @Field("id") cartId: String?, @Field("packageJson") packageJson: String?): Observable<CartUpdateResponse>

    @GET("/goods/web/info/search/searchForDimWords")
    fun getSearchForDimWords(@Query("skuId") skuId: String?): Observable<SearchForDimWords>

    /**
     * Also lacks a leading slash, so it resolves relative to the base URL's path like the cart
     * update above.
     */
    @ResponseFormat("pb")
    @GET("live/app/lives/isSkuLiving")
    fun getSkuLiving(@Query("skuId") skuId: String?): Observable<SkuLive>

    /**
     * Returns the same response type as getGoodsInfo, but from the credits path keyed by skuId and
     * jfId.
     */
    @GET("/goods-detail/v4/credits/sku")
    fun getCreditInfo(@Query("skuId") skuId: String?, @Query("jfId") jfId: String?): Observable<ProductDetailResponseData>


    /**
     * Takes no arguments; the switch is selected by the fixed path alone.
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/600212")
    fun getSearchSwitch(): Observable<ConfigSwitchBean>


}
