/*
 * Factory that builds a new CommonRequestDataCase for AdvertisingResponse, tied to the stored
 * LifecycleOwner; every call returns a fresh instance rather than a shared one.
 */
package com.heytap.smarthome.ui.main.repository

import androidx.lifecycle.LifecycleOwner
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse
import com.heytap.smarthome.ui.main.datacase.CommonRequestDataCase

internal class NoDeviceRepositoryHomeBannerDataCaseClosure2(private val lifecycle: LifecycleOwner) :
    () -> CommonRequestDataCase<AdvertisingResponse> {

    override fun invoke(): CommonRequestDataCase<AdvertisingResponse> =
        CommonRequestDataCase(lifecycle)

}
