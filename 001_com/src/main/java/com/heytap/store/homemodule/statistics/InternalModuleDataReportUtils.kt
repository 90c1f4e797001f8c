/*
 * Builds and sends analytics events for home-page goods items. The three exposure helpers fill a
 * HomeExposureJson and pass it, with the item's view, to
 * StoreExposureUtils.attachHomePageExposure. The two click helpers fill a SensorsBean and send it
 * right away through StatisticsUtil.sensorsStatistics as "storeapp_ad_clk". Every helper gets its
 * module label from StoreExposureUtils.getModuleName using the context, tab name and module name.
 * When a click has a goodsForm, its transparent value and recommendation ids go to SensorsBean's
 * companion setters before attachCommonValue runs.
 */
package com.heytap.store.homemodule.statistics

import android.content.Context
import android.view.View
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.homemodule.data.GoodsDetailInfo
import com.heytap.store.homemodule.data.HomeItemDetail

/**
 * Basic exposure with item identity only and no recommendation fields; adId becomes "" when
 * goodsForm or skuId is null, and module_code is "" when id is omitted.
 */
internal fun exposeDataReport(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
) {
    val json = HomeExposureJson()
    json.module = StoreExposureUtils.getModuleName(view.context, tabName, moduleName)
    json.toolid = "0000"
    json.adPosition = position.toString()
    json.adId = infoBean.goodsForm?.skuId?.toString() ?: ""
    json.adName = infoBean.title
    json.module_code = id
    StoreExposureUtils.attachHomePageExposure(view, json, null)
}

/**
 * Same base fields as the basic exposure, plus the recommendation fields copied from goodsForm;
 * pageId and others are assigned only when non-empty, so otherwise the HomeExposureJson values
 * stay as they were.
 */
internal fun exposeDataReportForRecommend(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    pageId: String = "",
    others: MutableList<Pair<String, String>>? = null,
) {
    val json = HomeExposureJson()
    json.module = StoreExposureUtils.getModuleName(view.context, tabName, moduleName)
    json.toolid = "0000"
    json.adPosition = position.toString()
    json.adId = infoBean.goodsForm?.skuId?.toString() ?: ""
    json.adName = infoBean.title
    json.module_code = id
    if (pageId.isNotEmpty()) {
        json.pageId = pageId
    }
    if (others?.isNotEmpty() == true) {
        json.others = others
    }
    infoBean.goodsForm?.let {
        json.transParent = it.transparent
        // A skuId of -1 marks a non-goods item: skuId 123 gives item_id "123" and type "goods",
        // while -1 gives "9999" and "others". adId above still reports "-1" in that case.
        json.item_id = if (it.skuId != -1) it.skuId.toString() else "9999"
        json.item_type = if (it.skuId != -1) "goods" else "others"
        it.weight?.let {
            // Any failure of the toInt conversion is swallowed, so json.weight keeps its earlier
            // value instead of the exposure being lost.
            runCatching {
                json.weight = it.toInt()
            }
        }
        json.section_id = it.sectionId
        json.scene_id = it.sceneId
        json.exp_id = it.expId
        json.strategy_id = it.strategyId
        json.retrieve_id = it.retrieveId
        json.log_id = it.logId
        json.is_recommendation = it.isRecommendation
    }
    StoreExposureUtils.attachHomePageExposure(view, json, null)
}

/**
 * Overload that takes a non-null others list and copies no recommendation fields; an empty list is
 * not attached.
 */
internal fun exposeDataReport(
    infoBean: HomeItemDetail,
    view: View,
    position: Int,
    tabName: String,
    moduleName: String,
    id: String = "",
    pageId: String = "",
    others: MutableList<Pair<String, String>>,
) {
    val json = HomeExposureJson()
    json.module = StoreExposureUtils.getModuleName(view.context, tabName, moduleName)
    json.toolid = "0000"
    json.adPosition = position.toString()
    json.adId = infoBean.goodsForm?.skuId?.toString() ?: ""
    json.adName = infoBean.title
    json.module_code = id
    if (pageId.isNotEmpty()) {
        json.pageId = pageId
    }
    if (others.isNotEmpty()) {
        json.others = others
    }
    StoreExposureUtils.attachHomePageExposure(view, json, null)
}

/**
 * Does nothing when homeItemDetail is null. adPosition comes from the item's own position field,
 * not from a parameter.
 */
internal fun clickGoodsDataReport(
    context: Context,
    homeItemDetail: HomeItemDetail?,
    tabName: String,
    moduleName: String,
    productClassId: String
) {
    if (homeItemDetail != null) {
        val bean = SensorsBean()
        bean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, moduleName))
        bean.setValue("module_code", productClassId)
        homeItemDetail.goodsForm?.let {
            // The companion-level setters are called before attachCommonValue below, which runs
            // after them.
            SensorsBean.setTransparent(it.transparent)

            SensorsBean.updateRecommendCommonValue(
                it.sectionId, it.sceneId,
                it.expId, it.strategyId, it.retrieveId, it.logId
            )
            bean.setValue("transparent", it.transparent)
            bean.setValue("item_id", if (it.skuId != -1) it.skuId.toString() else "9999")
            bean.setValue("item_type", if (it.skuId != -1) "goods" else "others")
            bean.setValue("is_recommendation", it.isRecommendation)
            bean.setValue("weight", it.weight)
            //设置通用的参数数据接入向服务端传递的逻辑id的数据字段
            bean.attachCommonValue()

        }

        bean.setValue("toolid", "0000")
        // Built with a string template, so a missing goodsForm or skuId sends the text "null"
        // rather than the "" used by the exposure helpers.
        bean.setValue("adId", "${homeItemDetail.goodsForm?.skuId}")
        bean.setValue("adName", homeItemDetail.title)
        bean.setValue("adPosition", "${homeItemDetail.position}")
        bean.setValue("addetail", StoreExposureUtils.getAdDetail(homeItemDetail))
        bean.setValue("attach2", homeItemDetail.link)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
    }

}

/**
 * Click report that takes its position from the caller; adId and adName are set only for
 * goodsCardType 1.
 */
internal fun clickDataReport(
    context: Context, position: Int, tabName: String,
    moduleName: String, id: String = "", pageId: String = "",
    infoBean: HomeItemDetail,
    others: MutableList<Pair<String, String>>?,
) {
    val bean = SensorsBean()
    bean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, moduleName))
    bean.setValue("adPosition", "$position")
    // page_id is always set here, even when empty, unlike the exposure helpers.
    bean.setValue("page_id", "$pageId")
    bean.setValue("module_code", id)
    if (infoBean.goodsCardType == 1) {
        bean.setValue("adId", infoBean.goodsForm?.skuId?.toString() ?: "")
        bean.setValue("adName", infoBean.title)
    }
    infoBean.goodsForm?.let {
        SensorsBean.setTransparent(it.transparent)
        SensorsBean.updateRecommendCommonValue(
            it.sectionId, it.sceneId, it.expId,
            it.strategyId, it.retrieveId, it.logId
        )
        bean.setValue("transparent", it.transparent)
        bean.setValue("item_id", if (it.skuId != -1) it.skuId.toString() else "9999")
        bean.setValue("item_type", if (it.skuId != -1) "goods" else "others")
        //设置通用的参数数据接入向服务端传递的逻辑id的数据字段
        bean.attachCommonValue()
        // Here is_recommendation and weight are set after attachCommonValue, while
        // clickGoodsDataReport sets them before it.
        bean.setValue("is_recommendation", it.isRecommendation)
        bean.setValue("weight", it.weight)
    }

    // The others pairs are written after every other field, so a pair whose key matches an earlier
    // field is set after it.
    if (others?.isNotEmpty() == true) {
        others.forEach { item ->
            bean.setValue(item.first, item.second)
        }
    }
    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
}
