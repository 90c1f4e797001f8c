/*
 * A single pay-period entry with a title and description, both defaulting to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PayPeriodItem(
    val title: String? = null,
    val desc: String? = null,
)
