/*
 * Bottom bar config: service page, index link, main and secondary buttons, and cart visibility.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class BottomBar(
    val customerServicePage: String?,//客服
    val indexUrl: String?,
    val main: ButtonBean?,
    val marginTopText: String?,
    val showCart: Boolean?,
    val sub: ButtonBean?
)
