package com.heytap.store.product_support.data

import androidx.annotation.Keep

/** A gift that goes with an order line. */
@Keep
data class OrderParamsGifts(
    var name: String = "",
    var skuId: String = "",
    var erpCode: String = "",
    var price: Double = 0.0
)
