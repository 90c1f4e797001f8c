/*
 * Response wrapper pairing a code and msg with optional AccurateGoodsComments data.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class AccurateGoodsCommentsResponse(
    var code: Int = 0,
    var msg: String = "",
    var data: AccurateGoodsComments? = null
)
