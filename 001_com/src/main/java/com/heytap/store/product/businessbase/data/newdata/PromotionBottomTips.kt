/*
 * Immutable pair of an optional description text and link, both defaulting to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PromotionBottomTips(
    val desc: String? = null,
    val link: String? = null
)
