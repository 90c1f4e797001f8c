/*
 * Carries a selling point's title, subtitle and icon, each nullable and null by default.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class SellParamForm(
    var title: String? = null,
    var subTitle: String? = null,
    var icon: String? = null
)
