package com.heytap.store.util.exposure

import android.view.View
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.util.statistics.exposure.Exposure
import com.heytap.store.util.statistics.exposure.ExposureUtil
import org.json.JSONObject

/**
 * Exposure statistics of the store home's items: a view carries its home page exposure, reported once it is on
 * screen (ExposureUtil).
 */
object StoreExposureUtils {

    const val HOME_PAGE_EXPOSURE = "HomePageExposure"

    /** The detail of an exposed product: its sku id, else its link. */
    @JvmStatic
    fun getAdDetail(bean: ProductInfosBean?): String {
        // The sku id wins even when a link is set. For example, skuId 1001 gives "1001". With
        // neither set, the result is "".
        if (bean == null) return ""
        return bean.skuId?.toString() ?: (bean.link ?: "")
    }

    /** Attaches the exposure to the view, with the common properties (if any) merged in. */
    @JvmStatic
    fun attachHomePageExposure(view: View?, json: JSONObject, commonProperties: JSONObject?) {
        // Common properties overwrite keys of the same name, and json is changed in place.
        // Attaching replaces any exposure the view already carried.
        commonProperties?.keys()?.forEach { key -> json.put(key, commonProperties.opt(key)) }
        ExposureUtil.attachExposure(view, Exposure(HOME_PAGE_EXPOSURE, json))
    }
}
