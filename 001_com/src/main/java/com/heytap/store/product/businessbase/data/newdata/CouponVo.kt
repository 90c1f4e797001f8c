package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

/**
 * @param couponMid  优惠券排序号
 * @param activityId   活动节点Id
 * @param couponsName 优惠券名称
 *
 */
@Keep
data class CouponVo(
        val couponMid: String? = null,
        val activityId: Long? = null,
        val couponsName: String? = null

)
