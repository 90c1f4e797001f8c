/*
 * Runs as a suspend step: preference reads and JSON parsing happen on the IO dispatcher, then the
 * callback gets the assembled response and brands on the caller's context. The banner list is
 * always set, whether parsing succeeds or fails.
 */
package com.heytap.smarthome.ui.main.repository

import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the cached new-user guide banner and brand list from preferences and hands them to the callback.
 */
internal class NoDeviceRepositoryLoadCacheClosure(
    private val callback: (response: AdvertisingResponse, brands: List<BrandModuleBo>) -> Unit,
    private val repository: NoDeviceRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = AdvertisingResponse()
        withContext(Dispatchers.IO) {
            val cacheData =
                PrefUtil.getNewUserGuideCards(AppUtil.getAppContext())
            val result =
                runCatching { repository.gson.fromJson(cacheData, BannerModuleBo::class.java) }
            if (result.isSuccess) {
                val newUserBanner = result.getOrNull()
                // A null parse yields an empty list; otherwise the single cached banner becomes a
                // one-element list.
                response.bannerModuleBoList = newUserBanner?.let { arrayListOf(it) } ?: emptyList()
            }
            if (result.isFailure) {
                response.bannerModuleBoList = ArrayList()
            }
            result
        }
        val brandList =
            withContext(Dispatchers.IO) { PrefUtil.getMainEmptyBrandList() }
        // Runs only after both IO reads have completed.
        callback.invoke(response, brandList)
    }
}
