package com.heytap.store.base.core.util

import android.content.Context

/**
 * The device risk-control token some store calls send (cart count, coupons). The token comes from the maker's
 * risk-control service, which this app does not bundle: the request answers failed, and callers go on without it.
 */
object RiskControlUtil {

    /**
     * With getToken as written, only onFail is ever called.
     */
    interface IRiskResultCallback {
        fun onSuccess(token: String)

        fun onFail(code: Int, message: String)
    }

    /** The risk-control signature headers of a request; none without the service. */
    @JvmStatic
    fun getCommonSignHeaders(
        context: Context?,
        method: String?,
        body: String?,
        url: String?,
        headers: Map<String, String>?
    ): Map<String, String>? = null

    /**
     * The callback runs synchronously, before getToken returns, with code -1.
     */
    @JvmStatic
    fun getToken(context: Context?, callback: IRiskResultCallback) {
        callback.onFail(-1, "risk-control service not available")
    }
}
