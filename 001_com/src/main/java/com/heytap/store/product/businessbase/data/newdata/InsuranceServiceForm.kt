/*
 * Groups InsuranceInfo options, held in detail, under one service entry with promotional text, app
 * and web links and an icon.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class InsuranceServiceForm(
    val name: String? = null,
    val type: String? = null,
    val promoteInfo: String? = null,
    val detail: List<InsuranceInfo>? = null,
    val appUrl: String? = null,
    val webUrl: String? = null,
    val icon: String? = null
)
