/*
 * Carries a main SKU id, a suits id and a list of suit SKU ids, all nullable.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class SuitsBody(
    var mainSkuId: Long?,
    var suitsId: Long?,
    var suitsGoodsSkuList: List<Long>?
)
