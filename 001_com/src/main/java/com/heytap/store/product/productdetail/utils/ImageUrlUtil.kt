/*
 * Builds a resized, fill-cropped thumbnail URL only when both dimensions are positive; a null URL
 * gives an empty string.
 */
package com.heytap.store.product.productdetail.utils

fun aliThumbUriMatch(url: String?, width: Int, height: Int): String {
    return if (url == null) {
        ""
    } else if (width > 0 && height > 0) {
        "$url?x-oss-process=image/resize,m_fill,h_$height,w_$width"
    } else {
        url
    }
}
