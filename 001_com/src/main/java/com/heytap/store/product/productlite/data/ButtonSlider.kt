/*
 * Kept model of the bottom button bar: main and sub buttons, a cart flag and page links.
 */
package com.heytap.store.product.productlite.data

import androidx.annotation.Keep

@Keep
data class ButtonSlider(
    val customerServicePage: String,
    val indexUrl: String,
    val main: Button,
    val marginTopText: String,
    val showCart: Boolean,
    val sub: Button
)
