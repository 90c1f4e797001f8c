/*
 * Groups add-on SKU offers under one SPU id; the list is reassignable.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class AddBuyRecommendSpuItem(
    val goodsSpuId: Long,
    var addPriceGoods: List<AddBuyRecommendSkuItem>,
)
