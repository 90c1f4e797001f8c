/*
 * One pay-period type with its description, tips and entries; every field defaults to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PayPeriod(
    val type: String? = null,
    val typeDesc: String? = null,
    val tips: String? = null,
    val items: List<PayPeriodItem>? = null,
)
