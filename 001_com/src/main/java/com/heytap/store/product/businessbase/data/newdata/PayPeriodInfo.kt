/*
 * Top-level pay-period data: a logo, a description and a list of PayPeriod groups, all nullable.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PayPeriodInfo(
    val logo: String? = null,
    val desc: String? = null,
    val payPeriodItem: List<PayPeriod>? = null,
)
