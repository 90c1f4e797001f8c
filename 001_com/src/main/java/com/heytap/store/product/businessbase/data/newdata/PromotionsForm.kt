/*
 * Groups promotion names, details and tags; dialogPromotionTips has no default and stays
 * reassignable.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PromotionsForm(
    val nameList: List<String>? = null,
    val detail: List<PromotionDetail>? = null,
    val tags: List<Tag>? = null,
    var dialogPromotionTips: List<Tag>?
)
