/*
 * Pairs a name with a value list; neither has a default.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class Attribute (
    val name: String?,

    val value: List<String>?
)
