/*
 * Supplies the home tab list, emitting a single main tab only in the SDK environment; no path here
 * sets error.
 */
package com.heytap.store.homemodule.viewmodel

import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent

class HomeRootViewModel : BaseViewModel() {

    val tabs = SingleLiveEvent<List<HomeTabItemBean>>()
    val error = SingleLiveEvent<Exception>()

    fun getTabItems() {
        if ((AppConfig.getInstance().getSdkEnv())) {
            // Set with value rather than postValue, so this must run on the main thread.
            tabs.value = listOf(HomeTabItemBean.createMainItemTab())
        }
    }
}
