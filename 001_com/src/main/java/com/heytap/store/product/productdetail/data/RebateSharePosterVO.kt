/*
 * Immutable counterpart of RebateSharePosterBean; every property defaults to null, so isShareTitle
 * can be true, false or unset.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class RebateSharePosterVO(
    val isShareTitle: Boolean? = null,
    val rebateTitleTone: String? = null,
    val rebateShareTitle: String? = null,
    val rebateShareImage: List<String>? = null,
    val rebateGiftShareImage: List<String>? = null
)
