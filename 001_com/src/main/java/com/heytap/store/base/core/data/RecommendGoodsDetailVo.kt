package com.heytap.store.base.core.data

/**
 * 挽留弹窗推荐的商品；index 为其在列表中的位置
 */
data class RecommendGoodsDetailVo(
    var index: Int = 0
)
