/*
 * A tag with an optional type and text, both null by default.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class Tag(
    val type: String? = null,
    //标签
    val tag: String? = null
)
