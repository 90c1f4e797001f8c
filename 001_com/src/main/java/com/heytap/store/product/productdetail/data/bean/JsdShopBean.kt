package com.heytap.store.product.productdetail.data.bean

import androidx.annotation.Keep

/** The nearest quick-delivery shop of the product: distance, name, titles and its online store page. */
@Keep
data class JsdShopBean(
    val distance: Double = 0.0,
    val shopName: String = "",
    val shopTitle: String = "",
    val shopTitleNoLocation: String = "",
    val onlineStoreUrl: String? = null
) {
    /** The shop title shown when the location is known. */
    val shopTitleDefault: String
        get() = shopTitle
}
