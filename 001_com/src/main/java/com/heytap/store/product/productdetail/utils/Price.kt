/*
 * Formats a nullable double as a price string through the shared formatter, including the currency
 * symbol by default.
 */
package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.common.utils.DecimalFormatUtils

fun Double?.toPrice(needCurrencySymbol:Boolean = true):String{
    return DecimalFormatUtils.priceFormat(this,needCurrencySymbol)
}
