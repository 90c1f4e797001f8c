package com.heytap.store.base.core.data

/**
 * 挽留弹窗：是否弹出、样式（frameType）、文案、优惠与推荐的商品
 */
data class ReleaseStayVo(
    val isPopUps: Boolean? = null,
    val pleaseStayName: String? = null,
    val frameType: Int? = null,
    val spuId: String? = null,
    val mainTitle: String? = null,
    val subTitle: String? = null,
    val toggle: String? = null,
    val returnDesc: String? = null,
    val remainDesc: String? = null,
    val transparent: String? = null,
    val customPicture: String? = null,
    val popUpLink: String? = null,
    val activityList: List<ActivityInfo>? = null,
    val productDetailss: List<RecommendGoodsDetailVo>? = null
)
