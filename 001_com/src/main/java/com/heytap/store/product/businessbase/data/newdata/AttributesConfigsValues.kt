/*
 * One option in AttributesConfigs.values; its four string fields default to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class AttributesConfigsValues(

    val item: String? = null,

    val color: String? = null,

    val image: String? = null,

    val colorSample: String? = null
)
