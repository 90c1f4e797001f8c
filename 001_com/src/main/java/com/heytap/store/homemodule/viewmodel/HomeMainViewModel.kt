/*
 * Fetches home page recommendations through HomeMainModel, publishes the data or the error as
 * one-shot events, and follows with a device recycle request when the result calls for it.
 */
package com.heytap.store.homemodule.viewmodel

import com.heytap.store.base.core.util.request
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.model.HomeMainModel
import com.heytap.store.homemodule.model.RecyclerDeviceModel
import com.heytap.store.homemodule.utils.OnResultCallback
import com.heytap.store.homemodule.utils.needRequestRecycleData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent

/**
 * @Description 首页viewmodel
 *
 */
class HomeMainViewModel : BaseViewModel() {

    val items = SingleLiveEvent<HomeResponseData>()
    val error = SingleLiveEvent<Exception>()
    val recycleData = SingleLiveEvent<DeviceRecycleBean>()
    /**
     * Created only when recycle data is first requested.
     */
    private val deviceRecyclerModel by lazy { RecyclerDeviceModel() } //回收权益请求model

    /**
     * A refresh passes useCache false so HomeMainModel skips its cache; the default call allows
     * cached data.
     */
    fun getRecommendData(fromRefresh: Boolean = false) {
        HomeMainModel.getRecommendData(object :
            OnResultCallback<HomeResponseData> {
            override fun onFail(e: Exception) {
                // postValue lets the model's callback run off the main thread.
                error.postValue(e)
            }

            override fun onSuccess(result: HomeResponseData, fromCache: Boolean) {
                items.postValue(result)
                // The recycle request starts only after a successful load that
                // needRequestRecycleData accepts; its reply goes to recycleData, apart from items.
                if (needRequestRecycleData(result)) requestRecycleData()
            }
        }, useCache = !fromRefresh)
    }

    /**
     * 请求回收数据
     */
    fun requestRecycleData() {
        deviceRecyclerModel.getRecyclerDeviceObservable("1029361").request {
            recycleData.postValue(it)
        }
    }
}
