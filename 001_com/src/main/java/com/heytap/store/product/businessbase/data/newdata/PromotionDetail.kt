/*
 * Holds one promotion entry: type and title strings plus optional lists of tip infos and gifts.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PromotionDetail(
    val type: String? = null,
    val title: String? = null,
    val goodsPromotionsTipsInfos: List<GoodsPromotionsTipsInfo>? = null,
    val gifts: List<AdditionGoodsInfo>? = null
)
