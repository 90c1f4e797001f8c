/*
 * Describes one selectable filter option; every field is optional and defaults to null.
 */
package com.heytap.store.product.businessbase.data

import androidx.annotation.Keep

@Keep
data class FilterItem(
    val id: String? = null,
    val name: String? = null,
    val imgUrl: String? = null,
    val key: String? = null
)
