/*
 * Crowdfunding display data, defaulting to an empty title and zero counts.
 */
package com.heytap.store.product.productdetail.data

data class CrowFundingExtendInfo(
    var title: String = "",
    var progress: Int = 0,
    var supportPopulation: Long = 0,
)
