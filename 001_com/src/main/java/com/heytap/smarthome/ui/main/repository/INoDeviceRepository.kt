/*
 * Declares callback-based loaders for home banners, a brand list, guide banners and cached data.
 * Brand results arrive as the sealed INoDeviceResult, while the others arrive as nullable
 * responses.
 */
package com.heytap.smarthome.ui.main.repository

import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse
import com.heytap.smarthome.network.application.bo.response.advertision.BannerGuideResponse

interface INoDeviceRepository {
    fun getBannerHome(callback: (AdvertisingResponse?) -> Unit)
    fun getBrandList(callback: (INoDeviceResult) -> Unit)
    fun getGuideBanner(callback: (BannerGuideResponse?) -> Unit)
    /**
     * Cached banner and brand data arrive together in one callback, and either of them may be
     * null.
     */
    fun loadCache(callback: (AdvertisingResponse?, List<BrandModuleBo>?) -> Unit)
    /**
     * Because the type is sealed, a when over Success and Failure needs no else branch.
     */
    sealed interface INoDeviceResult {
        // Success can still carry null data, while Failure carries no data at all.
        data class Success<T>(val data: T?): INoDeviceResult
        object Failure: INoDeviceResult
    }
}
