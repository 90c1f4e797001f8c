/*
 * Immutable holder for a discount percent, a decimal amount and a code, each nullable and
 * defaulting to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class HeytapDiscountForm(
//    皇家尊享折扣百分比
    val heytapDiscountPercent : Int? = null,
    //    皇家尊享折扣金额
    val heytapDiscountAmount : Double? = null,
//    皇家尊享vip码
    val vipCode : String? = null
)
