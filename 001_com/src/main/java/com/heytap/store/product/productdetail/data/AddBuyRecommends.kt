/*
 * Response wrapper pairing a status code with the list of SPU add-on groups.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class AddBuyRecommends(
    val code: Int,
    val data: List<AddBuyRecommendSpuItem>,
)
