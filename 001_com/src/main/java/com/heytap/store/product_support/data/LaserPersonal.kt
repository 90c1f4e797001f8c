package com.heytap.store.product_support.data

import androidx.annotation.Keep

/** The free laser engraving offer of a product: its activity, button text, stock and where it leads. */
@Keep
data class LaserPersonal(
    var activityId: String? = null,
    var eventType: String? = null,
    var alertBtnName: String? = null,
    var redirectUrl: String? = null,
    var stock: Int? = null
)
