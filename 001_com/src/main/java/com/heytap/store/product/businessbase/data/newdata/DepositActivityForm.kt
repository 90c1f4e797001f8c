/*
 * Holds a deposit sale's down payment, its offset and the final fee, each with start and end times
 * and an Int flag for showing those times.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

/**
 * Keep preserves the class and its members through code shrinking.
 */
@Keep
data class DepositActivityForm(
    val downpay: Double? = null,
    val downpayOffset: Double? = null,
    val isShowDownpayTime: Int? = null,
    val downpayStartTime: Long? = null,
    val downpayEndTime: Long? = null,
    val isShowFinalPayFeeTime: Int? = null,
    val finalPayFee: String? = null,
    val finalPayFeeStartTime: Long? = null,
    val finalPayFeeEndTime: Long? = null,
    val processDesc: String? = null,
)
