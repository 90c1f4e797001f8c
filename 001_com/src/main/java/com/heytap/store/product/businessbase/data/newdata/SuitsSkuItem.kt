/*
 * One SKU in a suit, with price strings, name, image, link and a selected flag; only originalPrice
 * and disCountDesc may be null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class SuitsSkuItem(
    var skuId: Long,
    var originalPrice: String?,
    var price: String,
    var disCountDesc:String?,
    var currencyTag: String,
    var suitsSkuName: String,
    var selected: Boolean,
    var imageUrl:String,
    var link:String
)
