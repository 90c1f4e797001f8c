/*
 * Read-only holder for three nullable SEO text fields, each defaulting to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class SeoInfoForm(
    val seoTitle: String? = null,
    val seoKeyWords: String? = null,
    val seoDesc: String? = null,
)
