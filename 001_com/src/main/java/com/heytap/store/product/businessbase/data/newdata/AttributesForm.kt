/*
 * Groups the AttributesConfigs entries with skuItems; both lists are nullable and default to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesForm(
    val configs: List<AttributesConfigs>? = null,

    val skuItems: List<AttributesItems>? = null
)
