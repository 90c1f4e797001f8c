/*
 * Wraps location access with a check of whether the GPS provider is on, and a one-shot request
 * that reports a single result to a callback.
 */
package com.heytap.store.product.productdetail.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.heytap.store.platform.location.base.ILocation
import com.heytap.store.platform.location.base.config.BaseLocationConfig
import com.heytap.store.platform.location.base.entity.LocationInfo
import com.heytap.store.platform.location.base.listener.LocationListener
import com.heytap.store.platform.location.config.LocationConfig
import com.heytap.store.platform.tools.ContextGetterUtils

@SuppressLint("MissingPermission")
fun isLocationEnabled(): Boolean {

    val locationManager =
        (ContextGetterUtils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?: return false
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 *
 * 只获取定位，不进行逆向以及持续定位
 *
 */
fun startOnceLocation(init:(LocationInfo?) -> Unit){


    // If no ILocation service is registered, the chain stops here and the callback is never
    // invoked.
    getService<ILocation>()?.apply {
        // Initialization must come before startLocation; the config asks for high accuracy, GPS on
        // and a single fix.
        initLocation(ContextGetterUtils.getApp(), LocationConfig().apply {
            locationType = BaseLocationConfig.LocationType.Hight_Accuracy
            scanSpan = 3000
            timeOut = 5000
            openGps = true
            onceLocation = true
        })

    }?.apply {
        startLocation(object : LocationListener<LocationInfo> {
            override fun onSuccess(info: LocationInfo?) {
                init(info)
            }

            // Failure reports null, so callers treat a null info as no location.
            override fun onFailed(code: Int, message: String) {
                init(null)
            }
        })
    }
}
