package com.heytap.store.product_support.data

import androidx.annotation.Keep

/** What an order / add-to-cart call sends for one product line (filled from the detail page and the SKU dialog). */
@Keep
class OrderParamsData {
    var id: String? = null
    var skuId: String? = null
    /**
     * orderMap always sends quantity, so a line where nobody sets it orders one unit.
     */
    var quantity: String = "1"
    var gifts: List<OrderParamsGifts> = emptyList()
    var services: List<OrderParamsInsurance> = emptyList()
    var suits: String? = null
    var addBuyPackages: String? = null
    var crowdFundingType: String? = null
    var crowdFundingId: String? = null
    var secKillId: String? = null
    var activityId: String? = null
    var laserPersonal: LaserPersonal? = null
    var quickBuyPageUrl: String = ""
    var referId: String? = null
    /**
     * An empty value is left out of the request by orderMap.
     */
    var sourceSort: String = ""
    var channel: String = ""
    var integralId: String = ""
    var pingouId: String? = null
}
