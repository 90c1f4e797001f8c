/*
 * Holds a pingou activity's type, skuid, price, numbers and start and end times; every field
 * defaults to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PingouActivityForm(
    val pingouType: Int? = null,
    val skuid: Long? = null,
    val price: Double? = null,
    val numbers: Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null
)
