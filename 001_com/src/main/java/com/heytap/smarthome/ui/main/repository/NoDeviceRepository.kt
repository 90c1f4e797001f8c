/*
 * Fetches the home banner, guide banner and brand list for the no-device screen and passes each
 * result to a caller's callback. Each public method launches on the owner's lifecycleScope, so its
 * work ends when that lifecycle is destroyed. Each request case is built lazily, on the first call
 * that uses it. The home-banner path moves to the IO dispatcher to store matching banner modules
 * as JSON in preferences, then returns to the main thread for the callback. Brand-list,
 * guide-banner and cache handling are given to separate function objects, some of which receive
 * this repository.
 */
package com.heytap.smarthome.ui.main.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse
import com.heytap.smarthome.network.application.bo.response.advertision.BannerGuideResponse
import com.heytap.smarthome.network.application.bo.response.advertision.BrandListResponse
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.ui.main.datacase.CommonRequestDataCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoDeviceRepository(lifecycle: LifecycleOwner) : INoDeviceRepository {

    private val homeBannerDataCase: CommonRequestDataCase<AdvertisingResponse> by lazy(
        NoDeviceRepositoryHomeBannerDataCaseClosure2(lifecycle)
    )

    private val guideBannerDataCase: CommonRequestDataCase<BannerGuideResponse> by lazy(
        NoDeviceRepositoryGuideBannerDataCaseClosure2(lifecycle)
    )

    private val brandListDataCase by lazy {
        CommonRequestDataCase<BrandListResponse>(lifecycle)
    }

    /**
     * Every launch here uses this scope. It is internal so that function objects given this
     * repository can use it too.
     */
    internal val scope: LifecycleCoroutineScope = lifecycle.lifecycleScope
    /**
     * Built once, by the supplied initializer, when first read. It turns banner modules into JSON
     * for preferences.
     */
    internal val gson: Gson by lazy(NoDeviceRepositoryGsonClosure2)

    override fun getBannerHome(callback: (data: AdvertisingResponse?) -> Unit) {
        scope.launch {
            homeBannerDataCase.requestData(UrlToNetBeanHelper.Advertising.getNetBeanBannerHome()) {
                if (it.isSuccess) {
                    // The success branch moves to IO so the preference writes below run off the
                    // main thread.
                    scope.launch(Dispatchers.IO) {
                        it.getOrNull()?.apply {
                            bannerModuleBoList?.forEach { bo ->
                                // 缓存引导卡位配置
                                if (bo.advertisingType == 7) {
                                    PrefUtil.setNewUserGuideCards(
                                        AppUtil.getAppContext(),
                                        gson.toJson(bo)
                                    )
                                }
                            }
                            // This runs after every module in the list has been checked. If
                            // several modules have type 7, each write replaces the one before, so
                            // the last one is kept.
                            withContext(Dispatchers.Main) {
                                callback.invoke(this@apply)
                            }
                        }
                    }
                } else {
                    // On failure the callback gets null directly, on the request callback's own
                    // dispatcher.
                    callback.invoke(null)
                }
            }
        }
    }

    override fun getBrandList(callback: (result: INoDeviceRepository.INoDeviceResult) -> Unit) {
        scope.launch {
            brandListDataCase.requestData(
                UrlToNetBeanHelper.Advertising.getNetBeanBrandList(),
                NoDeviceRepositoryGetBrandListClosure1x1(this@NoDeviceRepository, callback)
            )
        }
    }

    override fun getGuideBanner(callback: (data: BannerGuideResponse?) -> Unit) {
        scope.launch {
            guideBannerDataCase.requestData(
                UrlToNetBeanHelper.Advertising.getNetBeanPersonGuidBanner(),
                NoDeviceRepositoryGetGuideBannerClosure1x1(callback)
            )
        }

    }

    override fun loadCache(callback: (data: AdvertisingResponse?, brandList: List<BrandModuleBo>?) -> Unit) {
        // The named block parameter lets a function object act as the coroutine body; it receives
        // both the callback and this repository.
        scope.launch(block = NoDeviceRepositoryLoadCacheClosure(callback, this))
    }

}
