/*
 * Builds and sends Sensors events for recommended product cards, with recommendAdClick for clicks
 * and recommendExposure for exposures. Both fill a SensorsBean with module, position and item
 * fields from the card and the report data, attach the common values, then add the remaining
 * fields. They differ in how the recommendation ids are handled and in the sending path: clicks go
 * through StatisticsUtil, exposures through the given layout.
 */
package com.heytap.store.product_support.util

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.widget.ExposureConstraintLayout

/**
 * 推荐点击打点统计
 */

fun recommendAdClick(
    position: String,
    data: RecommendProductCardInfoBean,
    reportData: RecommendReportData,
    title: String = ""
) {
    val bean = SensorsBean()

    //模块名称拼接 title
    if (reportData.isTitleAttachModuleName) {
        // With title "Phones" and moduleName "Hot" this gives "Hot-Phones"; an empty title still
        // gets the dash, giving "Hot-".
        bean.setValue("module", reportData.moduleName + "-" + title)
    } else {
        bean.setValue("module", reportData.moduleName)
        //title 字段
        if (title.isNotEmpty()) {
            bean.setValue("title", title)
        }
    }

    bean.setValue("toolid", "00000")

    //广告位
    bean.setValue("adPosition", position)
    bean.setValue("adName", data.title)

    // adId and item_id both carry the skuId as text.
    bean.setValue("adId", data.skuId.toString())

    bean.setValue("item_id", data.skuId.toString())

    bean.setValue("weight", data.weight)


    bean.setValue("item_type", "goods")

    bean.setValue("is_recommendation", data.isRecommendation)

    //此处主要更新 recommend 相关参数
    SensorsBean.updateRecommendCommonValue(
        reportData.sectionId,
        data.sceneId,
        data.expId,
        data.strategyId,
        data.retrieveId,
        data.logId
    )

    // Runs after the shared recommendation values are updated; transparent, attach and the
    // optional fields are written after it.
    bean.attachCommonValue()

    bean.setValue("transparent", data.transparent)


    bean.setValue("attach", reportData.attach)
    bean.setValue("attach2", reportData.attach2)

    //广告详情
    if (reportData.adDetail.isNotEmpty()) {
        bean.setValue("addetail", reportData.adDetail)
    }

    // module_code and code are only sent when not empty, whereas the exposure event always sends
    // module_code.
    if (reportData.moduleCode.isNotEmpty()) {
        bean.setValue("module_code", reportData.moduleCode)
    }

    if (reportData.omsId.isNotEmpty()) {
        bean.setValue("code", reportData.omsId)
    }

    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
}

/**
 * 推荐曝光打点统计
 */
fun recommendExposure(
    exposureLayout: ExposureConstraintLayout?,
    position: String,
    data: RecommendProductCardInfoBean,
    reportData: RecommendReportData,
    title: String = ""
) {
    val bean = SensorsBean()
    //模块名称拼接 title
    if (reportData.isTitleAttachModuleName) {
        bean.setValue("module", reportData.moduleName + "-" + title)
    } else {
        bean.setValue("module", reportData.moduleName)
        //title 字段
        if (title.isNotEmpty()) {
            bean.setValue("title", title)
        }
    }
    bean.setValue("toolid", "0000")
    //广告位
    bean.setValue("adPosition", position)
    bean.setValue("adName", data.title)

    bean.setValue("adId", data.skuId.toString())

    bean.setValue("item_id", data.skuId.toString())

    bean.setValue("weight", data.weight)


    bean.setValue("item_type", "goods")

    bean.setValue("is_recommendation", data.isRecommendation)

    // Cards without transparent get their ids written straight into the bean, instead of updating
    // the shared common values as the click does.
    if (data.transparent.isNullOrEmpty()){
        //表示非推荐计算，不更新推荐的公共字段
        bean.setValue("section_id", reportData.sectionId)
        bean.setValue("scene_id", data.sceneId)
        bean.setValue("exp_id", data.expId)
        bean.setValue("strategy_id", data.strategyId)
        bean.setValue("retrieve_id", data.retrieveId)
    }

    bean.attachCommonValue()

    // Written after attachCommonValue for every card, not only in the branch above.
    bean.setValue("section_id", reportData.sectionId)

    bean.setValue("transparent", data.transparent)

    // log_id is set here for every card, while the click event passes it to
    // updateRecommendCommonValue instead.
    bean.setValue("log_id", data.logId)

    bean.setValue("attach", reportData.attach)
    bean.setValue("attach2", reportData.attach2)

    //广告详情
    if (reportData.adDetail.isNotEmpty()) {
        bean.setValue("addetail", reportData.adDetail)
    }

    bean.setValue("module_code", reportData.moduleCode)

    if (reportData.omsId.isNotEmpty()) {
        bean.setValue("code", reportData.omsId)
    }


    // With a null layout no exposure event is sent.
    exposureLayout?.sensorsStatistics("storeapp_ad_exp", bean)


}
