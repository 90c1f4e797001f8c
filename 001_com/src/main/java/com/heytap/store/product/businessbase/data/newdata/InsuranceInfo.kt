/*
 * Holds one insurance option's fees, descriptive text, tags and links as an immutable value; every
 * property is nullable and defaults to null, so partial data still builds an instance.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class InsuranceInfo(
    val id: Long? = null,
    val fee: Double? = null,
    val promotedFee: Double? = null,
    val name: String? = null,
    val description: String? = null,
    val vipDesc: String? = null,
    val ttl: Int? = null,
    val vip: Boolean? = null,
    val url: String? = null,
    val totalFee: Double? = null,
    val repelType: String? = null,
    val erpCode: String? = null,
    val shortDesc: String? = null,
    val tagDesc: String? = null,
    val detailUrl: String? = null,
    val promoteTag: String? = null,
    val type: String? = null,
    val skuId: Long? = null
)
