/*
 * One attribute configuration with name, key and value options; checked defaults to 0, not null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesConfigs(
    val checked: Int? = 0,

    val name: String? = null,

    val key: String? = null,

    val values: List<AttributesConfigsValues>? = null
)
