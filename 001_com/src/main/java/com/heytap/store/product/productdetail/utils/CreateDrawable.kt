package com.heytap.store.product.productdetail.utils

import androidx.annotation.DrawableRes

/** One compound drawable of a TextView: its resource, size in dp and padding to the text in dp. */
class CreateDrawable {
    /**
     * All four fields start as null, and nothing in this class fills in a default.
     */
    @DrawableRes
    var id: Int? = null
    var width: Int? = null
    var height: Int? = null
    var padding: Float? = null
}
