/*
 * A coroutine body that stores the brand-list response it was built with in preferences through
 * PrefUtil; a null response is passed on as it is.
 */
package com.heytap.smarthome.ui.main.repository

import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.network.application.bo.response.advertision.BrandListResponse
import kotlinx.coroutines.CoroutineScope

internal class NoDeviceRepositoryGetBrandListClosure1x1x1x1x1(private val response: BrandListResponse?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 缓存品牌列表
        PrefUtil.setMainEmptyBrandList(response)
    }
}
