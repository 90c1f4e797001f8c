/*
 * Describes one flash sale of a SKU, with its id, price and start and end times; every field is
 * nullable and defaults to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class FlashSaleActivityForm(
    val fsId: Long? = null,
    val skuid: Long? = null,
    val price: Double? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val flashTime: Int? = null,
)
