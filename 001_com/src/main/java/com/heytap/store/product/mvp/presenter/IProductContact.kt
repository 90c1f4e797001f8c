/*
 * Declares the contract between a product-detail presenter and its view. The Presenter half lists
 * the requests a caller may fire: orders, coupons, flash-sale refresh, group-buy info, live
 * status, subscriptions, recommendations and cart count. The View half lists the callbacks that
 * carry the results back. Every View callback has an empty default body, so an implementer
 * overrides only the results it handles and the rest do nothing.
 */
package com.heytap.store.product.mvp.presenter

import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.mvp.view.BaseMvpView
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.protobuf.productdetail.OrderCartInsertForm
import com.heytap.store.protobuf.productdetail.PingouQuickInfo
import com.heytap.store.protobuf.productdetail.SeckillStockFlashForm
import com.heytap.store.protobuf.productdetail.SkuLive

interface IProductContact {
    interface Presenter {
        fun buyOrder(map: Map<String, String>)
        fun buyOrderDownpay(map: Map<String, String>)
        fun requestData()
        fun getCoupons(couponsActivityId: String, couponMid: String)
        fun secKillRefresh(skuId: String, secKillRoundId: String)
        fun pingouQuick(skuid: String)
        fun requestSkuLiving(skuid: String)
        fun getGoodsSubscribe(skuId: String, type: String)//预约商品请求
        fun getCouponsData(skuid: String)//领券中心请求数据
        fun getMoreBottomRecommend(skuid: String)
        /**
         * Unlike the other members this one returns a value directly instead of answering through
         * a View callback.
         */
        fun isDisPlayRecommendInPage(): Boolean
        fun getCartCount()
    }

    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        fun onResponseData() {}
        fun onResponseCouponsData(goodsCouponsForm: GoodsCouponsForm) {}
        fun onResponseRecommendForYou(t: List<List<ProductInfosBean>>) {}
        fun onResponseSecKillRefresh(ssf: SeckillStockFlashForm) {}
        /**
         * The form is nullable here but not in onResponseOrderDownpay, so only implementers of
         * this callback must handle a null result.
         */
        fun onResponseOrder(op: OrderCartInsertForm?) {}
        fun onResponseOrderDownpay(op: OrderCartInsertForm) {}
        fun onResponseSkuLiving(t: SkuLive) {}
        fun onResponsePingouQuick(pg: PingouQuickInfo) {}
        fun onResponseGoodsSubscribe(op: Operation) {}//预约商品请求结果
        fun onResponseGoodsSubscribeFailure(e: Throwable?) {}
        fun onResponseGetCoupon(op: Operation) {}//领券结果
        fun onResponseBottomRecommend(details: List<ProductInfosBean>?, hasMore: Boolean) {}//底部的推荐
        fun onResponseCartCount(tc: TypeCount?) {}//购物车数量
        fun onResponsenFailure(e: Throwable?) {}
    }
}
