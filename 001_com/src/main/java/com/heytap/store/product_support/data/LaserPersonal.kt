package com.heytap.store.product_support.data

import androidx.annotation.Keep

/** The free laser engraving offer of a product: its activity, button text, stock and where it leads; its icon, title, description and detail button for the service panel. */
@Keep
data class LaserPersonal(
    var activityId: String? = null,
    var eventType: String? = null,
    var alertBtnName: String? = null,
    var redirectUrl: String? = null,
    var stock: Long? = null,
    var icon: String? = null,
    var activityTitle: String? = null,
    var activityDesc: String? = null,
    var detailBtnName: String? = null
)
