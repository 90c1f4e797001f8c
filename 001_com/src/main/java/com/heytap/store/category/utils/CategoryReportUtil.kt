package com.heytap.store.category.utils

import android.view.View
import com.heytap.store.util.exposure.HomeExposureJson
import com.heytap.store.util.exposure.StoreExposureUtils

object CategoryReportUtil {
    /**
     * 曝光
     * @param view
     * @param module     货架位置
     * @param adPosition 广告坐标
     * @param adId       广告id
     * @param adDetail   广告详情
     * @param adName     广告名称
     * @param attach     四级目录
     */
    fun exposureReport(view: View, module: String?, adPosition: String?, adId: String?, adDetail: String?, adName: String?, attach: String?) {
        val homeExposureJson = HomeExposureJson()
        // Every exposure sent through this helper carries this fixed tool id; callers supply only
        // the module and ad fields, which may be null.
        homeExposureJson.toolid = "0000"
        homeExposureJson.module = module
        homeExposureJson.adPosition = adPosition
        homeExposureJson.adId = adId
        homeExposureJson.addetail = adDetail
        homeExposureJson.adName = adName
        homeExposureJson.attach = attach
        StoreExposureUtils.attachHomePageExposure(view, homeExposureJson, null)
    }
}
