package com.heytap.store.product_support.data

import androidx.annotation.Keep

/**
 * 单列表推荐流的数据：请求参数与埋点信息
 */
@Keep
data class SingleRecommendEntity(
    val tabData: RecommendTabEntity,
    val reportData: RecommendReportData
)
