/*
 * Pairs a cart entry id with the SKU id it refers to.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class CartUpdateBean(
    val cartId: String,
    val skuId: Long
)
