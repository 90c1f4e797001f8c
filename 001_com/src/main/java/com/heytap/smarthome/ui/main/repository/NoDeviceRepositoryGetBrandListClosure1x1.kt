package com.heytap.smarthome.ui.main.repository

import com.heytap.smarthome.network.application.bo.response.advertision.BrandListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the brand list request result: on success the response is processed on the IO
 * dispatcher before the callback is notified on the main thread.
 */
internal class NoDeviceRepositoryGetBrandListClosure1x1(
    private val repository: NoDeviceRepository,
    private val callback: (INoDeviceRepository.INoDeviceResult) -> Unit
) : (Result<BrandListResponse>) -> Unit {

    /**
     * On success the response is processed off the main thread first, and only then is the
     * callback told; failure skips both steps.
     */
    override fun invoke(result: Result<BrandListResponse>) {
        if (result.isSuccess) {
            repository.scope.launch(Dispatchers.Main) {
                val response: BrandListResponse? = result.getOrNull()
                // This suspends until the IO work on the response finishes, so the callback below
                // never runs before it.
                withContext(Dispatchers.IO, NoDeviceRepositoryGetBrandListClosure1x1x1x1x1(response))
                callback.invoke(
                    INoDeviceRepository.INoDeviceResult.Success(
                        result.getOrNull()
                    )
                )
            }
        } else {
            // Failure is reported at once on the calling thread, without launching a coroutine.
            callback.invoke(
                INoDeviceRepository.INoDeviceResult.Failure
            )
        }
    }
}
