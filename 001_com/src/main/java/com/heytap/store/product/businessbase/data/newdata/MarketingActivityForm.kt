/*
 * Groups the marketing activity forms a product may carry, each nullable and defaulting to null,
 * plus an activity type string.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class MarketingActivityForm(
    val reduce: ReduceActivityForm? = null,
    val deposit: DepositActivityForm? = null,
    val flashSale: FlashSaleActivityForm? = null,
    val crowdFunding: CrowdFundingActivityForm? = null,
    val pingou: PingouActivityForm? = null,
    val heytap: HeytapDiscountForm? = null,//heytap折扣
    val activityType: String? = null,//活动类型
)
