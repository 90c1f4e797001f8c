/*
 * Maps an article's contentType code to the label reported as addetail; unknown codes give an
 * empty string.
 */
package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.content.bean.Articles

val Articles.addetail: String
    get() = when (contentType) {
        0 -> "新闻"
        1 -> "图片"
        2 -> "短视频"
        5 -> "小视频"
        else -> ""
    }
