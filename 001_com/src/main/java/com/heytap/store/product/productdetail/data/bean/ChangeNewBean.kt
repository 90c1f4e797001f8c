package com.heytap.store.product.productdetail.data.bean

import androidx.annotation.Keep

/** The trade-in bar: old and new phone pictures, the subsidy tag, the future price and where it links. */
@Keep
data class ChangeNewBean(
    val oldUrl: String = "",
    val newUrl: String = "",
    val productChangeLimitIsGone: Boolean = true,
    val pricePrefix: String = "",
    val futurePrice: String = "",
    val sticky: Boolean = false,
    val recycleLink: String = ""
) {
    /** No price to show (only the currency sign). */
    val futurePriceIsGone: Boolean
        get() = futurePrice.isEmpty() || futurePrice == "¥"

    /**
     * No separator is added: prefix "From " and price "¥99" give "From ¥99".
     */
    val productChangePrice: String
        get() = pricePrefix + futurePrice
}
