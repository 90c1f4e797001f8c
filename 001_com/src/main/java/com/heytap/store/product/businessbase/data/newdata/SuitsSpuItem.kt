/*
 * Pairs a SPU's optional attributes with its suit SKUs; isChecked is false unless given.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class SuitsSpuItem(
    var spuId: Long,
    var attributes: AttributesForm?,
    var skuList: List<SuitsSkuItem>,
    var isChecked:Boolean = false
)
