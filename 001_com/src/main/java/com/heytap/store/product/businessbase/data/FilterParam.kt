/*
 * Groups a labelled set of filter options; type defaults to -1 when absent.
 */
package com.heytap.store.product.businessbase.data

import androidx.annotation.Keep

@Keep
data class FilterParam(
    val label: String? = null,
    val type: Int = -1,
    val filterItems: List<FilterItem>? = null
)
