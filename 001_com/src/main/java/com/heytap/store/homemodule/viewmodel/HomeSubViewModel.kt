/*
 * Loads a home sub-page by fetching its item data and its theme together. The theme is merged into
 * the item response, and the result or the error is published as a one-shot event. Both requests
 * are zipped so the merge runs once both have answered; a failed fetch of either is first turned
 * into an empty response. After the merged data is published, a device recycle request may follow,
 * whose reply goes to recycleData.
 */
package com.heytap.store.homemodule.viewmodel

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.homemodule.api.HomeApiService
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.model.RecyclerDeviceModel
import com.heytap.store.homemodule.utils.handleLiveData
import com.heytap.store.homemodule.utils.needRequestRecycleData
import com.heytap.store.homemodule.utils.preFilterData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.net.ConnectException

/**
 * @Description 首页viewmodel
 *
 */
class HomeSubViewModel : BaseViewModel() {

    val items = SingleLiveEvent<HomeResponseData>()
    val error = SingleLiveEvent<Throwable>()
    val recycleData = SingleLiveEvent<DeviceRecycleBean>()
    private val deviceRecyclerModel by lazy { RecyclerDeviceModel() }

    /**
     * 首页数据
     */
    fun getItemWithTheme(
        omsId: String,
        themeId: String,
    ) {
        // Both requests share one service built for the current API host.
        val apiService: HomeApiService = RetrofitManager.getApiService(
            HomeApiService::class.java, UrlConfig.ENV.serverApiHost
        )
        // Turning errors into an empty response keeps zip from failing outright; the code check
        // inside zip then decides whether the page counts as failed.
        val single = apiService.getSubItemData(omsId).onErrorReturn {
            HomeResponseData()
        }

        // A failed theme fetch only means the page loads without theme information.
        val themeSingle = apiService.getSubItemTheme(themeId).onErrorReturn {
            HomeResponseData()
        }

        val zipSingle =
            Observable.zip(themeSingle,
                single,
                BiFunction<HomeResponseData, HomeResponseData, HomeResponseData> { t1, t2 ->
                    if (t2.code != 200) {
                        // Throwing here routes a ConnectException carrying the code and message to
                        // the error event instead of items.
                        throw ConnectException("error occurred in getHomeRecommend code = ${t2.code} msg = ${t2.errorMessage}")
                    }
                    // 将主题数据整合到 extension 中
                    if (t1.code == 200 && !t1.data.isNullOrEmpty()) {
                        // Theme data is attached only when its request returned code 200 with
                        // non-empty data; otherwise extension keeps whatever the item response
                        // holds.
                        t2.extension = ThemeInfo.fromHomeResponseData(t1)
                    }

                    // Filtering runs before live handling, and both finish on the item response
                    // before it is published.
                    t2.preFilterData()
                    t2.handleLiveData()
                    return@BiFunction t2
                }
            )

        zipSingle.request(error = {
            error.postValue(it)
        }) {
            items.postValue(it)
            // The recycle request runs only after items is posted and only when
            // needRequestRecycleData accepts the merged result.
            if (needRequestRecycleData(it)) requestRecycleData()
        }
    }


    /**
     * 请求回收数据
     */
    private fun requestRecycleData() {
        deviceRecyclerModel.getRecyclerDeviceObservable("1029361").request {
            recycleData.postValue(it)
        }

    }
}
