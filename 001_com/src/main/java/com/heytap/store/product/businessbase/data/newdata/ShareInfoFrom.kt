/*
 * Mutable holder for a share image, title, subtitle and link, each of which may be null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class ShareInfoFrom(
    var image: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var link: String? = null
)
