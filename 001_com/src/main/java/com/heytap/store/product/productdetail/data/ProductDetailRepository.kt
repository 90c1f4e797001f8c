/*
 * Loads product-detail data through RetrofitManager API services and RxJava, reporting through
 * DataCallaBack or returning an Observable. ProductDetailRepository picks the goods or credit
 * endpoint and converts the response to a ProductEntity. When the SKU is delisted but a visible
 * substitute exists, it reloads that substitute; isRedirect and originalSkuId live on the instance
 * and carry across those reloads. Top-level functions fetch the cart count after a login check,
 * evaluations, group-buy data, paged recommendations, a share report and a poster QR code built
 * from stored UTM data.
 */
package com.heytap.store.product.productdetail.data

import android.accounts.NetworkErrorException
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.product.businessbase.data.newdata.ProductDetailResponseData
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.utils.notEmptyHashMapOf
import com.heytap.store.product.productdetail.utils.parsePbData2Bean
import com.heytap.store.util.connectivity.NetworkMonitor
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.UtmBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.productdetail.api.ProductActivityApi
import com.heytap.store.product.productdetail.api.ProductDetailShareApi
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.utils.parseGroupBuy
import com.heytap.store.product.productdetail.utils.parseShoppingCartCount
import com.heytap.store.product_support.api.ProductRecommendApi
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.util.getSsoId
import com.heytap.store.product_support.util.productsPbToBean
import io.reactivex.Observable

class ProductDetailRepository {
    // 重定向标志
    var isRedirect = false

    // 原始sku
    private var originalSkuId = ""

    /**
     * Checks run in a fixed order. A non-200 with errorType "10000" returns a sold-out entity with
     * the message. Next, invisible data (visible 0 or null) with a visibleSkuId returns a sold-out
     * entity naming that substitute. Only after both checks does any other non-200 throw. Example:
     * code 500 with errorType "10000" gives isSoldOut true and no exception.
     */
    private fun parseProductDetailResponse(
        referId: String?,
        response: ProductDetailResponseData
    ): ProductEntity {
        val entity = ProductEntity()

        // 下架逻辑
        if (response.code != 200) {
            if (response.errorType == "10000") {
                entity.isSoldOut = true
                entity.errorMessage = response.errorMessage ?: ""
                return entity
            }
        }
        if (response.data.visible == 0 || response.data.visible == null) {
            if (response.data.visibleSkuId != null) {
                entity.isSoldOut = true
                entity.visibleSkuId = response.data.visibleSkuId ?: -1L
                return entity
            }
        }
        // code非200抛异常，走ErrorCallBack
        if (response.code != 200) {
            throw NetworkErrorException()
        }
        entity.productDetailData = parsePbData2Bean(response.data)
        // referId is stored as an empty string when null; nothing is stored if parsing produced no
        // data or no orderParamsData.
        entity.productDetailData?.orderParamsData?.referId = referId ?: ""
        entity.isSoldOut = false

        return entity
    }

    /**
     * Sets isRedirect before reloading the substitute SKU, so the next success gets a redirect
     * label. Seckill, crowdfunding, stream and refer ids are cleared and only integralId is
     * carried over, so a credit item reloads through the credit endpoint.
     */
    private fun handleReDirect(
        entity: ProductEntity,
        integralId: String?,
        callaBack: DataCallaBack<ProductEntity>
    ) {
        // 重定向标志
        isRedirect = true
        "您浏览的商品规格已下架，已为你推荐该商品的其他规格".toast()
        getProductDetailData(
            entity.visibleSkuId.toString(), "", "", integralId, "", "", callaBack
        )
    }

    fun getProductDetailData(
        skuId: String,
        secKillRoundId: String?,
        crowFundingId: String?,
        integralId: String?,
        streamCode: String?,
        referId: String?,
        callaBack: DataCallaBack<ProductEntity>
    ) {
        // originalSkuId keeps the first skuId this instance receives and is not reset afterwards,
        // so a substitute loaded by handleReDirect leaves it unchanged.
        if (originalSkuId.isEmpty()) originalSkuId = skuId

        // A non-empty integralId selects getCreditInfo with skuId and integralId only; otherwise
        // getGoodsInfo receives the other ids through notEmptyHashMapOf. Parsing happens in map,
        // so an exception from parseProductDetailResponse becomes a stream error.
        val observer = if (integralId.isNullOrEmpty()) {
            RetrofitManager.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
                .getGoodsInfo(
                    notEmptyHashMapOf(
                        "skuId" to skuId,
                        "secKillRoundId" to secKillRoundId,
                        "cfId" to crowFundingId,
                        "streamCode" to streamCode,
                        "referId" to referId
                    )
                )
        } else {
            RetrofitManager.getApiService(
                ProductDetailApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
                .getCreditInfo(skuId, integralId)
        }.map {
            parseProductDetailResponse(referId, it)
        }

        request(observer, null,
            errorBlock = { callaBack.onError(it) },
            successBlock = {

                when {
                    it.isSoldOut -> {
                        // 有替补商品进行重定向，无替补提示该商品已下架
                        if (it.visibleSkuId != -1L) {
                            handleReDirect(it, integralId, callaBack)
                        } else {
                            callaBack.onSuccess(it)
                        }
                    }
                    else -> {
                        // Example: loading SKU 100 that redirects to 200 gives the entity for 200
                        // the redirect "商详-100".
                        if (isRedirect) it.redirect = "商详-$originalSkuId"
                        callaBack.onSuccess(it)
                    }
                }
            })
    }

}


// SdkMark start
private fun getCardCount(token: String?,
                                                 callaBack: DataCallaBack<Int>) {
    // The token may be null after a risk-control failure; only a success handler is passed, and it
    // reports parseShoppingCartCount's result.
    RetrofitManager.getApiService(ProductDetailApi::class.java, UrlConfig.ENV.serverApiHost)
            .getCartCount(token)
            .request {
                callaBack.onSuccess(parseShoppingCartCount(it))
            }
}

/**
 * isLoginAsync's first block fetches a token and requests the count on either outcome; its second
 * reports 0 with no request.
 */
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
    // zip waits for both the accurate-comments and comment-tags calls and pairs their data into
    // one EvaluationBean; an error from either call ends the zipped stream and reaches onError.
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
    // Returns the Observable unsubscribed, so no request runs until the caller subscribes; each
    // response goes through parseGroupBuy.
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

    // Requests page 1 with 18 items, sending the SSO id and the device IP, or an empty string when
    // NetworkMonitor has no network info. The converted cards are chunked into lists of 6, so 18
    // cards give 3 lists and 14 would give 6, 6 and 2.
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
    // Sends the share report and ignores the response; the onNext block is empty.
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
    // Reads the stored "statistics_utm" value asynchronously; building the scene and requesting
    // the QR code both happen only in onSuccess.
    SpUtil.getStringAsync("statistics_utm", "",
            object : SpUtil.SpResultSubscriber<String>() {
                override fun onSuccess(t: String) {
                    // An empty stored value yields an empty utm source; otherwise
                    // latest_utm_source comes from the JSON parsed as UtmBean.
                    val utmSource = if (t.isEmpty()) ""
                    else GsonUtils.fromJson(t, UtmBean::class.java).latest_utm_source
                    val utmMedium = "share_${GlobalParams.CHANNEL}"
                    // Any non-null referId, even an empty one, selects the second prefix.
                    val prefix = if (referId == null) "sxbiaoti"
                    else "tuijianfanli"
                    val scene = "utm_campaign=${prefix}&utm_medium=${utmSource}&utm_source=${utmMedium}&utm_term=${StatisticsUtil.getDistinctId()}"

                    // A null referId is written into the query as the text "null" by toString(); a
                    // missing imageStr reaches onSuccess as an empty string.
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
