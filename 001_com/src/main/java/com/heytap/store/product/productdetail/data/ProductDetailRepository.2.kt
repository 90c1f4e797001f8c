package com.heytap.store.product.productdetail.data

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.connectivity.NetworkMonitor
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.UtmBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.productdetail.api.ProductActivityApi
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.api.ProductDetailShareApi
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.utils.parseGroupBuy
import com.heytap.store.product.productdetail.utils.parseShoppingCartCount
import com.heytap.store.product_support.api.ProductRecommendApi
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.util.getSsoId
import com.heytap.store.product_support.util.productsPbToBean

import io.reactivex.Observable

// SdkMark start
private fun getCardCount(token: String?,
                                                 callaBack: DataCallaBack<Int>) {
    RetrofitManager.getApiService(ProductDetailApi::class.java, UrlConfig.ENV.serverApiHost)
            .getCartCount(token)
            .request {
                callaBack.onSuccess(parseShoppingCartCount(it))
            }
}

fun getCartCount(callaBack: DataCallaBack<Int>) {
    isLoginAsync(false, {
        // the cart count is requested with or without a risk-control token
        RiskControlUtil.getToken(ContextGetterUtils.getApp(), object : RiskControlUtil.IRiskResultCallback {
            override fun onFail(code: Int, message: String) {
                getCardCount(null, callaBack)
            }

            override fun onSuccess(token: String) {
                getCardCount(token, callaBack)
            }

        })
    }, {
        callaBack.onSuccess(0)
    })
}
// SdkMark end

fun getEvaluation(spuId: Long?, callaBack: DataCallaBack<EvaluationBean>) {
    Observable.zip(
            RetrofitManager.getApiService(ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost)
                .getAccurateComments(spuId),
            RetrofitManager.getApiService(ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost)
                .getGoodsCommentTags(spuId)
        ) { t1, t2 -> EvaluationBean(t1.data, t2.data) }
        .request(null, onError = { callaBack.onError(it) }, onNext = { callaBack.onSuccess(it) })
}

fun getGroupBuyData(
    skuId: String,
): Observable<ProductDetailGroupBuyEntity> {
    return RetrofitManager.getApiService(ProductActivityApi::class.java)
        .getGroupBuyData(
            skuId = skuId
        )
        .map {
            parseGroupBuy(it)
        }
}

fun getRecommendProductsData(
    skuId: String,
    callaBack: DataCallaBack<List<List<RecommendProductCardInfoBean>>>,
) {

    RetrofitManager.getApiService(ProductRecommendApi::class.java, UrlConfig.ENV.serverApiHost)
        .getNewRecommendProductsData(
            skuId,
            "rs_1727691",
            "商详-相关推荐",
            NetworkMonitor.getInstance().getNetworkInfo()?.ipAddress ?: "",
            getSsoId(),
            "rs_1727691",
            pageNumber = "1",
            pageSize = "18"
        )
        .request(null, onError = {
            callaBack.onError(it)
        }, onNext = { list ->
            val productsPbToBean = productsPbToBean(list)
            // six cards per page
            callaBack.onSuccess(productsPbToBean.chunked(6))
        })
}

// SdkMark start
fun pushShareResultApi() {
    RetrofitManager.getApiService(ProductDetailShareApi::class.java, UrlConfig.ENV.serverApiHost)
            .pushShareResult()
            .request(onNext = {
            })
}
// SdkMark end

// SdkMark start
fun requestPosterQrCode(
        skuId: String,
        rebateId: String?,
        referId: String?,
        callaBack: DataCallaBack<String>
) {
    SpUtil.getStringAsync("statistics_utm", "",
            object : SpUtil.SpResultSubscriber<String>() {
                override fun onSuccess(t: String) {
                    val utmSource = if (t.isEmpty()) ""
                    else GsonUtils.fromJson(t, UtmBean::class.java).latest_utm_source
                    val utmMedium = "share_${GlobalParams.CHANNEL}"
                    val prefix = if (referId == null) "sxbiaoti"
                    else "tuijianfanli"
                    val scene = "utm_campaign=${prefix}&utm_medium=${utmSource}&utm_source=${utmMedium}&utm_term=${StatisticsUtil.getDistinctId()}"

                    RetrofitManager.getApiService(ProductDetailApi::class.java, UrlConfig.ENV.serverApiHost)
                            .getPosterQrCode(
                                "pages/product/index",
                                "skuId=${skuId}&referer=${referId.toString()}&$scene"
                            )
                            .request(onNext = {
                                callaBack.onSuccess(it.imageStr ?: "")
                            })
                }
            })

}
// SdkMark end
