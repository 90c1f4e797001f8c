/*
 * Named group of selectable attributes; either field may be null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class BaseAttribute(
    val attributes: MutableList<Attribute>?,
    val groupName: String?//商品颜色可选 商品尺寸可选 商品版本可选
)
