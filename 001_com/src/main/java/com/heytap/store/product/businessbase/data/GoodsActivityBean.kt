/*
 * Holds one product promotion as a type code and its text; type starts at -1, which matches none
 * of the five ACTIVITY_TYPE constants, until a caller sets it.
 */
package com.heytap.store.product.businessbase.data

import androidx.annotation.Keep

/**
 * Function: 活动Bean
 *
 */
@Keep
class GoodsActivityBean {
    /**
     * 活动类型，见 ACTIVITY_TYPE_* 常量
     */
    var type = -1

    /**
     * 活动内容
     */
    var activityInfo = ""
        get() = field?:""

    companion object {
        const val ACTIVITY_TYPE_ANT_CREDIT_PAY = 1    //蚂蚁信用卡
        const val ACTIVITY_TYPE_GIF = 2    //赠品
        const val ACTIVITY_TYPE_COUPON = 3    //优惠券
        const val ACTIVITY_TYPE_DISCOUNT = 4
        const val ACTIVITY_TYPE_INTEGRAL_TO_CASH = 5
    }
}
