/*
 * A tag with its count. For tagName "A" and count 3, tag gives "A 3".
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class TagDto(
    val tagName: String = "",
    //标签名
    val count: Long = 0L,
    //数量
    val tagId: Long = 0L //标签ID
) {
    val tag: String
        get() = "$tagName $count"
}
