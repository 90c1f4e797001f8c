package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

/**
 * Description: 众筹属性
 *
 * @param cfId    众筹Id
 * @param price   预约金额
 * @param deliveryTime  预计发货时间
 * @param supportRate 达成率
 * @param supportPerson 参加人数
 * @param goodsSpuName 预约品名称
 * @param lotteryAmount 抽奖最新金额
 * @param lotteryRuleDesc 优先抽选说明
 * @param lotterySupported 是否支持抽奖
 *
 */
@Keep
data class CrowdFundingActivityForm(
        val cfId: Long? = null,
        val skuid: Int? = null,
        val price: Double? = null,
        val deliveryTime: Long? = null,
        val supportRate: Int?=null,
        val supportPerson: Long?=null,
        val goodsSpuName: String?=null,
        val lotteryAmount: Int?=null,
        val lotteryRuleDesc: String?=null,
        val lotterySupported: Int?=null
)
