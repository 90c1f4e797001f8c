/*
 * Carries a product's extended info; type defaults to -1, outside the EXTEND_INFO_TYPE values 0 to
 * 2.
 */
package com.heytap.store.product.productdetail.data

data class ProductExtendInfoEntity(
    var type: Int = -1,
    var groupBuyExtendInfo: GroupBuyExtendInfo? = null,
    var crowFundingExtendInfo: CrowFundingExtendInfo? = null,
    var preSellExtendInfo: PreSellExtendInfo? = null
)
