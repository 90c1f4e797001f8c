package com.heytap.store.base.core.data

import com.heytap.store.product.businessbase.data.newdata.PriceInfo

/**
 * 挽留弹窗推荐的商品；index 为其在列表中的位置
 */
data class RecommendGoodsDetailVo(
    var index: Int = 0,
    val skuId: Long? = null,
    val goodsSpuName: String? = null,
    val spuDisplayName: String? = null,
    val url: String? = null,
    val link: String? = null,
    val priceInfo: PriceInfo? = null
)
