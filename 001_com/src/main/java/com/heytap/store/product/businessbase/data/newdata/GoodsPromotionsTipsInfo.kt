/*
 * Immutable holder for a promotion tip's text, subtitle, jump link and integer flag, all
 * defaulting to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class GoodsPromotionsTipsInfo(
//    皇家尊享促销说明文案
    val desc : String? = null,
//    皇家尊享直接跳转链接
    val link : String? = null,
//    皇家尊享是否扩展字段
    val isExtra : Int? = null,
//    皇家尊享副标题
    val subDesc : String? = null
)
