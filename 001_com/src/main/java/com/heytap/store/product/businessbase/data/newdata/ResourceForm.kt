/*
 * Holds one resource record with all-nullable fields; @Keep stops code shrinking from removing or
 * renaming its members.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class ResourceForm(
    var type: String? = null,
    var previewImage: String? = null,
    var url: String? = null,
    var link: String? = null,
    var timeleg: Int? = null,
    var jsonUrl: String? = null
)
