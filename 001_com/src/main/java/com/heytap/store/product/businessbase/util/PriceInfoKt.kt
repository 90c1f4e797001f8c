package com.heytap.store.product.businessbase.util

import android.widget.TextView
import com.heytap.store.product.businessbase.data.newdata.PriceInfo

/**
 * 价格：前缀、币种符号、价格、后缀
 */
fun TextView.setPriceInfo(priceInfo: PriceInfo) {
    // Null parts are left out: null, "¥", "2999", null reads "¥2999".
    text = priceInfo.prefix.orEmpty() + priceInfo.currencyTag.orEmpty() + priceInfo.price.orEmpty() + priceInfo.suffix.orEmpty()
}
