/*
 * Adapts the callback-based RequestHttpRx to ICommonRequest. Its main-data and error callbacks are
 * turned into a single Result that is passed to the caller's lambda.
 */
package com.heytap.smarthome.ui.main.datacase

import androidx.lifecycle.LifecycleOwner
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.net.abstraction.NetBean
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback

class CommonRequestDataCase<T : Any>(lifecycle: LifecycleOwner) : ICommonRequest<T> {

    /**
     * It is created on the first requestData call and bound to the lifecycle given to the
     * constructor.
     */
    private val requestHttpRx: RequestHttpRx by lazy {
        RequestHttpRx(lifecycle)
    }

    // RequestHttpRx holds its callbacks weakly: keep the last one here
    private var mCallback: OnRequestResultMainDefaultCallback<Any>? = null

    override suspend fun requestData(netBean: NetBean<T>, callback: (Result<T>) -> Unit) {
        // Each call replaces mCallback, so only the latest request's callback object is kept here.
        requestHttpRx.requestData(netBean, object : OnRequestResultMainDefaultCallback<Any>() {
            override fun onMainData(bean: Any?) {
                // The super handler runs before the caller's callback, on both the success and the
                // error path.
                super.onMainData(bean)
                callback(Result.success(bean as T))
            }

            override fun onMainError(exception: FailedException) {
                super.onMainError(exception)
                callback(Result.failure(exception))
            }
        }.also { mCallback = it })
    }
}
