/*
 * Declares the product detail page's Retrofit endpoints, each returning an RxJava Observable, so a
 * request is only sent when a caller subscribes. GET methods pass their arguments as query
 * parameters. The POST methods are form-encoded; the two cart calls take a whole field map, so the
 * caller chooses every key and value. All paths begin with a slash, so Retrofit resolves them
 * against the root of the base URL's host and drops any path the base URL has. The two product
 * feed calls differ only in the numeric code at the end of their paths and in whether an spuId
 * query is sent.
 */
package com.heytap.store.api;

import com.heytap.store.config.UrlConfig;
import com.heytap.store.db.entity.bean.ZhichiUserToken;
import com.heytap.store.product.businessbase.data.BaseResponseData;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.Products;
import com.heytap.store.protobuf.WechatCodeForm;
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments;
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag;
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm;
import com.heytap.store.protobuf.productdetail.GoodsDetailForm;
import com.heytap.store.protobuf.productdetail.OrderCartInsertForm;
import com.heytap.store.protobuf.productdetail.PingouQuickInfo;
import com.heytap.store.protobuf.productdetail.SeckillStockFlashForm;
import com.heytap.store.protobuf.productdetail.SmallGoods;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商品详情接口
 */
public interface ProductDetailApi {
    /**
     * As an interface field this is implicitly public static final. The host string is copied from
     * UrlConfig.ENV when the interface is first initialized, so later changes to ENV are not seen
     * through this constant.
     */
    String HOST_URL = UrlConfig.ENV.serverApiHost;

    /**
     * @return 商品详情中的海报分享二维码
     */
    @GET("/configs/v1/wechat-program/qr-code")
    Observable<WechatCodeForm> getPosterQrCode(@Query("path") String path, @Query("scene") String scene);

    /**
     * @param skuId         商品详情中的商品skuid
     * @return 获取商品详情信息
     */
    @GET("/goods/v1/info/sku")
    Observable<GoodsDetailForm> getGoodsInfo(@Query("skuId") String skuId, @Query("secKillRoundId") String secKillRoundId, @Query("cfId") String cfId);

    /**
     * @param skuId         商品详情中的商品skuid
     * @return 获取商品详情信息
     */
    @GET("/goods/v1/info/credits/sku")
    Observable<GoodsDetailForm> getCreditInfo(@Query("skuId") String skuId, @Query("jfId") String jfId);

    /**
     * @param goodsSpuId spuid
     * @return 获取商品详情中的商品标签
     */
    @GET("/goods/v1/goodsComments/label")
    Observable<GoodsCommentsTag> getGoodsCommentTags(@Query("goodsSpuId") Long goodsSpuId);

    /**
     * @param goodsSpuId 获取商品详情中的精选评价
     */
    @GET("/goods/v1/goodsComments/accurate")
    Observable<GoodsAccurateComments> getAccurateComments(@Query("goodsSpuId") Long goodsSpuId);

    /**
     * @param goodsStoreId 店铺id即id
     * @return 获取店铺中的优惠券列表
     */
    @GET("/users/v1/coupons/getShopInfoCoupons")
    Observable<GoodsCouponsForm> getShopInfoCoupons(@Query("skuId") String goodsStoreId);

    /**
     * @param skuid 秒杀商品的skuid
     * @return 返回的有剩余库存和当前秒杀商品秒杀时间开始 包含当前时间
     */
    @GET("/goods/v1/SeckillRound/secKill/refresh")
    Observable<SeckillStockFlashForm> secKillRefresh(@Query("skuId") String skuid, @Query("secKillRoundId") String secKillRoundId);

    /**
     * @return 搜索推荐数据
     */
    @GET("/goods/v1/products/010025")
    Observable<Products> getSearchRecommendData();

    /**
     * @return 广告推荐数据数据
     */
    @GET("/goods/v1/products/010026")
    Observable<Products> getProductAd(@Query("spuId") String spuId);

    /**
     * @return 根据商品skuID与分享来源获取在线客服平台跳转的url
     */
    @GET("/cs/api/web/zhichi/getUserToken")
    Observable<BaseResponseData<ZhichiUserToken>> getOnLineServiceData(@Query("skuId") String skuId, @Query("cust_source") String cust_source, @Query("cust_medium") String cust_medium);

    /**
     * @return 设置推送分享得积分任务
     */
    @GET("/users/vi/creditsTask/pushTask?marking=daily_sharegoods")
    Observable<Operation> pushShareResult();

    /**
     * 加入购物车接口，格式为form表单提交
     * @param paramMap
     */
    @POST("/orders/v1/cart/insert")
    @FormUrlEncoded
    Observable<OrderCartInsertForm> addShoppingCart(@FieldMap Map<String,String> paramMap) ;


    /**
     * 商品详情加入购物车接口，格式为form表单提交
     * @param paramMap
     */
    @POST("/orders/v1/cart/insert/downpay")
    @FormUrlEncoded
    Observable<OrderCartInsertForm> addShoppingCartDownpay(@FieldMap Map<String,String> paramMap);

    /**
     * Same path, field names and Operation result as LiveBroadcastService.getGoodsSubscribe, so
     * either interface can send the subscribe request. If the endpoint or its fields change, both
     * declarations need the same edit.
     */
    @POST("/goods/v1/subscribes/goodsSubscribe")
    @FormUrlEncoded
    Observable<Operation> getGoodsSubscribe(@Field("skuId")String skuId,@Field("type") String type);


    //拼购快购请求接口
    @GET("/orders/v1/pingou/pingouQuick")
    Observable<PingouQuickInfo> pingouQuick(@Query("skuId") String skuId);

    //分小店商品列表
    @GET("/goods/v1/smallGoodsDetail/goods")
    Observable<SmallGoods> getProductLiteListGoods(@Query("groupId") String groupId, @Query("topsku") String topsku, @Query("currentPage") String page, @Query("pageSize") String pageSize);

}
