/*
 * Forwards product-detail requests from the view to ProductMainModel and relays each successful
 * result to the attached view, if one is attached at that moment. Most methods make a single model
 * call, and that call's subscriber overrides only onSuccess. requestData also fills the
 * ProductStatisticsUtils singleton and reports failures to exception monitoring. getPosterQrCode
 * first reads stored UTM data asynchronously and only inside that callback asks the model for the
 * QR code, so the two calls always run in that order.
 */
package com.heytap.store.product.mvp.presenter

import android.text.TextUtils
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.bean.ProductEntity
import com.heytap.store.http.GlobalParams
import com.heytap.store.listener.IProductOnResponseListener
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.product.mvp.model.ProductMainModel
import com.heytap.store.product.mvp.view.IProductMainContact
import com.heytap.store.protobuf.Products
import com.heytap.store.protobuf.WechatCodeForm
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.protobuf.productdetail.SkuLive
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.util.LogUtil
import com.heytap.store.util.SpUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.UtmBean

private const val TAG="ProductMainPresenter"

class ProductMainPresenter : IProductMainContact.Presenter,
    BaseMvpPresenter<IProductMainContact.View>() {
    /**
     * One model instance per presenter, shared by every request method below.
     */
    private val productModel = ProductMainModel()

    /**
     * Example: skuId "12", refererId "r" and an empty stored UTM string give the scene
     * "skuId=12&referer=r&utm_campaign=fltuijian&utm_medium=&utm_source=share_" followed by the
     * app channel, then "&utm_term=" and the statistics distinct id.
     */
    fun getPosterQrCode(skuId: String?, refererId: String?) {
        SpUtil.getStringAsync("statistics_utm", "", object :
            SpUtil.SpResultSubscriber<String>() {
            override fun onSuccess(utmJson: String) {
                // Stored JSON is parsed only when non-empty; otherwise utm_medium goes out blank.
                var latestUtmSource = if (utmJson.isNotEmpty()) {
                    GsonUtils.jsonToObject(
                        utmJson,
                        UtmBean::class.java
                    ).latest_utm_source
                } else ""

                val utmSource = "share_" + GlobalParams.APP_CHANNEL
                val utmTerm = StatisticsUtil.getDistinctId()

                val currentPage = "pages/product/index"
                // The fixed campaign value is kept only when refererId is non-empty; a null or
                // empty refererId makes utm_campaign blank.
                val campaign = "fltuijian".let {
                    if (!TextUtils.isEmpty(refererId)) it else ""
                }

                val utmQuery =
                    "utm_campaign=" + campaign + "&utm_medium=" + latestUtmSource + "&utm_source=" + utmSource + "&utm_term=" + utmTerm

                val scene = "skuId=" + skuId + "&referer=" + refererId + "&" + utmQuery
                // Only onSuccess is overridden here, so a failed QR request produces no view
                // callback from this presenter.
                productModel.getPosterQrCode(currentPage, scene, object : HttpResultSubscriber<WechatCodeForm>() {
                    override fun onSuccess(data: WechatCodeForm) {
                        mvpView?.onResponseQrCode(data)
                    }
                })
            }
        })
    }

    fun getProductAd(spuId: String) {
        productModel.getProductAd(spuId, object : HttpResultSubscriber<Products>() {
            override fun onSuccess(op: Products) {
                mvpView?.onResponseProductAd(op)

            }

        })
    }

    override fun requestAccurateComments(spu: Long) {
        productModel.getAccurateComments(spu, object : HttpResultSubscriber<GoodsAccurateComments>() {
            override fun onSuccess(comments: GoodsAccurateComments) {
                mvpView?.onResponseComments(comments)
            }
        })
    }

    override fun requestCommentTags(spu: Long) {
        productModel.getCommentTags(spu, object : HttpResultSubscriber<GoodsCommentsTag>() {
            override fun onSuccess(tags: GoodsCommentsTag) {
                mvpView?.onResponseCommentTags(tags)
            }
        })
    }

    /**
     * The optional ids are passed through unchanged to the model. A failure goes to the view and
     * is then reported to exception monitoring.
     */
    override fun requestData(skuid: String, secKillRoundId: String?, cfId: String?, jfid: String?) {
        LogUtil.d(TAG, "requestData: ")
        productModel.requestData(skuid,secKillRoundId,cfId,jfid,object : IProductOnResponseListener {
            override fun onFailure(e: Throwable?) {
                mvpView?.onFailure(e)
                ProductStatisticsUtils.getInstance().exceptionMonitoring(module = "商详加载", exceptionType = "网络异常")
            }

            override fun onResponseProductEntity(productEntity: ProductEntity) {
                // The statistics singleton receives the detail form and redirect flag before the
                // view is notified, and the page view is logged only after the view callback
                // returns.
                ProductStatisticsUtils.getInstance().goodsDetailForm = productEntity.goodsDetailForm
                ProductStatisticsUtils.getInstance().is_redirect = productEntity.is_redirect
                mvpView?.onResponseData(productEntity)
                ProductStatisticsUtils.getInstance().viewProductPage()
            }

        })
    }


    /**
     * The subscriber is typed nullable so a null body reaches onSuccess. It is dropped there, so
     * the view callback always receives a non-null form.
     */
    override fun requestShopInfoCoupons(skuid: String) {
        productModel.getShopInfoCoupons(skuid, object : HttpResultSubscriber<GoodsCouponsForm?>() {
            override fun onSuccess(goodsCoupons: GoodsCouponsForm?) {
                if (goodsCoupons != null)//过滤掉返回的null对象
                    mvpView?.onResponseShopInfoCoupons(goodsCoupons)
            }
        })
    }


    /**
     * Same null filtering as requestShopInfoCoupons; only a non-null SkuLive is logged and passed
     * on.
     */
    override fun requestSkuLiving(skuid: String) {
        productModel.getSkuLiving(skuid, object : HttpResultSubscriber<SkuLive?>() {
            override fun onSuccess(skuLive: SkuLive?) {
                if (skuLive != null)//过滤掉返回的null对象
                {
                    LogUtil.d(TAG, "requestData: ${skuLive.toString()} ")
                    mvpView?.onResponseSkuLiving(skuLive)
                }

            }
        })
    }

}
