/*
 * Factory that builds a new CommonRequestDataCase for guide banner responses, bound to the
 * LifecycleOwner passed at construction; each invoke creates a separate instance.
 */
package com.heytap.smarthome.ui.main.repository

import androidx.lifecycle.LifecycleOwner
import com.heytap.smarthome.network.application.bo.response.advertision.BannerGuideResponse
import com.heytap.smarthome.ui.main.datacase.CommonRequestDataCase

internal class NoDeviceRepositoryGuideBannerDataCaseClosure2(private val lifecycle: LifecycleOwner) :
    () -> CommonRequestDataCase<BannerGuideResponse> {

    override fun invoke(): CommonRequestDataCase<BannerGuideResponse> =
        CommonRequestDataCase(lifecycle)
}
