/*
 * Describes one member level: its status, growth value and the growth needed to reach it, an
 * upgrade percentage, its rights and style; every field defaults to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class MemberPromotionDetail(
    val memberLevel: Int? = null,//	会员等级
    val memberDesc: String? = null,//	会员描述
    val status: Int? = null,//会员状态
    val growthValueUpgrade: Int? = null,//	达到会员等级需要的成长值
    val rate: Int? = null,//升级的%
    val growthValue: Int? = null,//成长值
    val desc: String? = null,//描述
    val rights: MutableList<PromotionDetail>? = null,//	会员权益
    val style: MemberStyle? = null //风格
)
