/*
 * Describes the current member level and its text, two switches, promotion tags and per-level
 * details, each with a style; every field defaults to null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class MemberPromotion(
    val curMemberLevel: Int? = null,//	等级
    val curMemberDesc: String? = null,//	等级描述
    val slideSwitch: Boolean? = null,//滑动开关
    val showAllSwitch: Boolean? = null,//入会主会场权益区开关
    val promotionTags: MutableList<String>? = null,
    val promotionDetails: MutableList<MemberPromotionDetail>? = null,  //会员权益详情
    val style: MemberStyle? = null //风格
)
