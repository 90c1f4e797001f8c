package com.heytap.store.platform.location.base

import android.content.Context
import com.heytap.store.platform.htrouter.facade.template.IProvider
import com.heytap.store.platform.location.base.config.BaseLocationConfig
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener

/** The location service a location module registers with the store router. */
interface ILocation : IProvider {
    fun initLocation(context: Context, config: BaseLocationConfig)

    /**
     * Answers through the listener's onSuccess or onFailed.
     */
    fun startLocation(listener: LocationListener<LocationInfo>)
}
