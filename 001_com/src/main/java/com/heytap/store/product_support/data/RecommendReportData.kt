package com.heytap.store.product_support.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 推荐列表的埋点信息：模块名、楼层（section）、模块编码、OMS 编码、附加字段、广告详情；
 * [isTitleAttachModuleName] 时模块名后拼接 tab 标题
 */
@Keep
data class RecommendReportData(
    var moduleName: String = "",
    var sectionId: String = "",
    var omsId: String = "",
    var moduleCode: String = "",
    var attach: String = "",
    var attach2: String = "",
    var adDetail: String = "",
    var isTitleAttachModuleName: Boolean = false
) : Serializable
