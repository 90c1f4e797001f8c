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

class ProductDetailRepository {
    // 重定向标志
    var isRedirect = false

    // 原始sku
    private var originalSkuId = ""

    private fun parseProductDetailResponse(
        referId: String?,
        response: ProductDetailResponseData
    ): ProductEntity {
        val entity = ProductEntity()

        // 下架逻辑
        if (response.code != 200) {
            if (response.errorType == "10000") {
                entity.isSoldOut = true
                entity.errorMessage = response.errorMessage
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
        entity.productDetailData?.orderParamsData?.referId = referId ?: ""
        entity.isSoldOut = false

        return entity
    }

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
        if (originalSkuId.isEmpty()) originalSkuId = skuId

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
                        if (isRedirect) it.redirect = "商详-$originalSkuId"
                        callaBack.onSuccess(it)
                    }
                }
            })
    }

}
