package com.heytap.store.product_support.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 一个推荐列表（tab）的请求参数与展示方式：标题、链接编码、模块编码、展示区域、商品 skuId、来源、
 * 卡片类型（2 = 单列大卡，其余为双列）、是否显示“不感兴趣”
 */
@Keep
data class RecommendTabEntity(
    var title: String = "",
    var linkCode: String = "",
    var requestModuleCode: String = "",
    var showArea: String = "",
    var skuId: String = "",
    var sourceType: String = "",
    var cardType: Int = 1,
    var showInterested: Boolean = false,
    var requestModuleName: String = "",
    var identityDistinct: String = "",
    var labelSwitch: String = "",
    var isProductDetail: Boolean = false
) : Serializable
