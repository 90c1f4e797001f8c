/*
 * Maps one color option, with its name, image URL, value and sample, to the SKU ids that carry it;
 * skuIds may be null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class GoodsColorAttributesForm(
    val color: String? = null,
    val colorUrl: String? = null,
    val colorValue: String? = null,
    val colorSample: String? = null,
    val skuIds:  List<Long>? = null,
)
