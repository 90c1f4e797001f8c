/*
 * Carries one group-buy record as parsed from the server; every field is nullable, and
 * actionButton defaults to an empty string.
 */
package com.heytap.store.product.productdetail.data

data class ProductDetailGroupBuyEntity(
    var headerAvatar: String? = null,
    var userId: String? = null,
    var actionButton: String? = "",
    var numbers: Int? = null,
    var groupBuyId: Long? = null,
    var nowTime: Long? = null,
    var endTime: Long? = null
)
