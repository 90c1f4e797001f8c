/*
 * Describes one pack-list resource; all three fields are nullable but have no defaults, so each
 * must be passed.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class PackListResourceForm(
    val amount: Int?,
    val icon: String?,
    val name: String?
)
