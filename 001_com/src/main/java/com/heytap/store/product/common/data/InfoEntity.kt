/*
 * Serializable holder for a comment's text, type and star rating plus SKU and SPU ids; every field
 * is nullable and defaults to null.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class InfoEntity(
    var commentContent: String? = null,
    var commentType: String? = null,
    var star: Int? = null,
    var skuId: String? = null,
    var spuId: String? = null,
    var content: String? = null,
    var element: Boolean? = null
) : Serializable
