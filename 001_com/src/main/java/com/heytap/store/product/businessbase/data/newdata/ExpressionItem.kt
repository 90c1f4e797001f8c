/*
 * One entry of a price expression, with an optional coupon; couponStatus alone is var, so it can
 * change after construction.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class ExpressionItem(
    val type: Int? = null,
    val text: String? = null,
    val amount: String? = null,
    var couponStatus: Boolean? = null,
    val coupon: CouponVo? = null,
)
