/*
 * Wraps each product-page server call in the same RxJava chain. Each method gets a Retrofit
 * service interface from the RetrofitManager singleton, calls one endpoint, subscribes on
 * Schedulers.b(), delivers on AndroidSchedulers.a(), and hands the result or error to the caller's
 * HttpResultSubscriber. The class keeps no state, so its methods may be called in any order, and
 * every call starts a separate request. Most calls go to ProductDetailApi. getSkuLiving uses
 * ProductLiveApi, and getCoupon and getCartCount use ServerApiService.
 */
package com.heytap.store.product.mvp.model

import com.heytap.http.HttpResultSubscriber
import com.heytap.http.RetrofitManager
import com.heytap.store.api.ProductDetailApi
import com.heytap.store.api.ProductLiveApi
import com.heytap.store.http.api.ServerApiService
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.protobuf.productdetail.OrderCartInsertForm
import com.heytap.store.protobuf.productdetail.PingouQuickInfo
import com.heytap.store.protobuf.productdetail.SeckillStockFlashForm
import com.heytap.store.protobuf.productdetail.SkuLive
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val TAG = "ProductModel"
class ProductModel {
    fun requestData() {
    }

    /**
     * Nothing here caches or retries, so calling this twice for the same skuid sends two requests
     * and invokes the subscriber twice.
     */
    fun getSkuLiving(skuid: String, subscriber: HttpResultSubscriber<SkuLive>) {
        RetrofitManager.getInstance().getApiService(ProductLiveApi::class.java)
            .getSkuLiving(skuid)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    fun getShopInfoCoupons(skuid: String, subscriber: HttpResultSubscriber<GoodsCouponsForm>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .getShopInfoCoupons(skuid)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    fun getGoodsSubscribe(skuid: String, type: String, subscriber: HttpResultSubscriber<Operation>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .getGoodsSubscribe(skuid, type)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * The SKU id and the round id are passed to the endpoint exactly as given, with no checks for
     * blank or malformed values.
     */
    fun secKillRefresh(skuid:String, secKillRoundId:String,
                       subscriber: HttpResultSubscriber<SeckillStockFlashForm>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .secKillRefresh(skuid, secKillRoundId)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * Unlike the other product calls, this goes through ServerApiService's bindCouponsV2, which
     * takes the activity id first and the coupon mid second.
     */
    fun getCoupon(couponsActivityId: String, couponMid: String, subscriber: HttpResultSubscriber<Operation>) {
        RetrofitManager.getInstance().getApiService(ServerApiService::class.java)
            .bindCouponsV2(couponsActivityId, couponMid)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    fun getCartCount(subscriber: HttpResultSubscriber<TypeCount>) {
        // run makes the service the receiver, so the argument-free cartCount stream can be chained
        // directly; this is the only call that needs no input from the caller.
        RetrofitManager.getInstance().getApiService(ServerApiService::class.java).run {
            this.cartCount
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.a())
                .subscribe(subscriber)
        }
    }

    fun pingouQuick(spuId:String, subscriber: HttpResultSubscriber<PingouQuickInfo>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java).run {
            this.pingouQuick(spuId)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.a())
                .subscribe(subscriber)
        }
    }

    /**
     * The map is forwarded untouched to addShoppingCart, so the caller must supply every field the
     * endpoint expects.
     */
    fun buyOrder(map: Map<String, String>, subscriber: HttpResultSubscriber<OrderCartInsertForm>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .addShoppingCart(map)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * Matches buyOrder except that it calls addShoppingCartDownpay; both report an
     * OrderCartInsertForm.
     */
    fun buyOrderDownpay(map: Map<String, String>, subscriber: HttpResultSubscriber<OrderCartInsertForm>) {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .addShoppingCartDownpay(map)
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe(subscriber)
    }

    /**
     * subscribe() gets no subscriber and its returned Disposable is dropped, so the caller sees no
     * result and cannot cancel the request.
     */
    fun pushShareTask() {
        RetrofitManager.getInstance().getApiService(ProductDetailApi::class.java)
            .pushShareResult()
            .subscribeOn(Schedulers.b())
            .observeOn(AndroidSchedulers.a())
            .subscribe()
    }
}
