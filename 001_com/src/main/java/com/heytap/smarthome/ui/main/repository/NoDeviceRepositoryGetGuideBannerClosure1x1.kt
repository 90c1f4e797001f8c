/*
 * Turns the Result of a guide banner request into a nullable value and passes it to callback.
 */
package com.heytap.smarthome.ui.main.repository

import com.heytap.smarthome.network.application.bo.response.advertision.BannerGuideResponse

internal class NoDeviceRepositoryGetGuideBannerClosure1x1(
    private val callback: (BannerGuideResponse?) -> Unit,
) : (Result<BannerGuideResponse>) -> Unit {

    override fun invoke(result: Result<BannerGuideResponse>) {
        if (result.isSuccess) {
            callback.invoke(result.getOrNull())
        } else {
            // Failure drops the exception, so callers see only null.
            callback.invoke(null)
        }
    }

}
