/*
 * Describes one suit and its items: the name, prices and currency tag default to empty strings and
 * suitsType defaults to 1, while suitsId and itemList default to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class Suits(
    val suitsName: String = "",
    val suitsId: Long? = null,
    val suitsType: Int = 1,
    val originalPrice: String = "",
    val price: String = "",
    val disCountDesc: String? = "",
    val currencyTag: String = "",
    val itemList: List<SuitsSpuItem>? = null
)
