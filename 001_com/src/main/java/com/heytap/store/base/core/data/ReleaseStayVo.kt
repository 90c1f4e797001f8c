package com.heytap.store.base.core.data

/**
 * 挽留弹窗：是否弹出与推荐的商品
 */
data class ReleaseStayVo(
    val isPopUps: Boolean? = null,
    val productDetailss: List<RecommendGoodsDetailVo>? = null
)
