/*
 * Holds a pre-sale product's deposit, deposit discount and final-payment amounts, with flags
 * saying whether the deposit end and final-payment start times should be shown.
 */
package com.heytap.store.product.productdetail.data

/**
 * Every field is mutable and has a default, so an instance can be created with no arguments and
 * filled in afterwards.
 */
data class PreSellExtendInfo(
    /** 定金 */
    var downPayPrice: String = "",
    /** 首付立减 */
    var downPayOffset: String = "",
    /** 是否显示首付截止时间 */
    var isShowDownPayTime: Boolean = false,
    /** 首付截止时间 */
    var downPayEndTime: Long = 0L,
    /** 尾款 */
    var finalPrice: String = "",
    /** 是否显示尾款开始时间 */
    var isShowFinalPayTime: Boolean = false,
    /** 尾款开始时间 */
    var finalPayStartTime: Long = 0L,
    /** 扩展信息详情文案 */
    var extendInfoDetailMsg: String? = null
)
