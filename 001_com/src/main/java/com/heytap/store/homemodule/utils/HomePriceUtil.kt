/*
 * Chooses how home cards show prices: a currency symbol derived from a goods item's market price,
 * and the fields of a PriceTextView derived from a BusinessDetail, where non-empty text replaces
 * the numeric price.
 */
package com.heytap.store.homemodule.utils

import android.text.TextUtils
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.homemodule.data.BusinessDetail
import com.heytap.store.homemodule.data.HomeItemDetail

fun getCurrencySymbol(bean: HomeItemDetail): String{
    // Gives "¥" when marketPrice is null or empty, or contains an ASCII or full-width question
    // mark; otherwise "", so "199" gives "".
    return if(TextUtils.isEmpty(bean.goodsForm?.marketPrice)){
        "¥"
    } else{
        bean.goodsForm?.marketPrice?.run {
            if(this.contains("?") || this.contains("？")) {
                "¥"
            }else{
                ""
            }
        } ?: ""
    }
}

fun setPriceForOnHalfCard(
    businessDetail: BusinessDetail?,
    priceTextView: PriceTextView
){
    businessDetail?.let {
        // With non-empty text, that text is shown unbolded with no symbol, no deputy price and no
        // formatting; otherwise price, originalPrice, "¥", bold and formatting are used. A null
        // businessDetail leaves the view unchanged.
        val mainPrice = if(businessDetail.text.isNotEmpty()) it.text else it.price
        val deputyPrice = if(businessDetail.text.isNotEmpty()) "" else it.originalPrice
        val currencySymbol = if(businessDetail.text.isNotEmpty()) "" else "¥"
        val isFormatPrice = businessDetail.text.isEmpty()
        priceTextView.update(
            priceMain = mainPrice,
            isBoldMain = businessDetail.text.isEmpty(),
            mainCurrencySymbol = currencySymbol,
            priceDeputy = deputyPrice,
            isFormatPrice = isFormatPrice
        )
    }
}
