package com.oppo.store.web.util

import android.content.Context

/**
 * The user's credit (integral) value for the store page's title bar, from the HeyTap credits service. The
 * credits SDK's value query is not in this build, so the answer is a failure (the bar then shows no value).
 */
class UcCreditProxy private constructor() {

    interface IntegralCallback {
        fun onFailed(errorCode: Int, msg: String?)
        fun onSuccess(type: Int, respJson: String?)
    }

    /**
     * Answers at once on the caller's thread; a null callback gets nothing.
     */
    fun getIntegralValue(context: Context?, callback: IntegralCallback?) {
        callback?.onFailed(ERROR_NO_SERVICE, "credits service not available")
    }

    companion object {
        const val ERROR_NO_SERVICE = -1
        /**
         * Created on first use; Kotlin's lazy is thread-safe by default.
         */
        private val INSTANCE by lazy { UcCreditProxy() }

        fun getInstance(): UcCreditProxy = INSTANCE
    }
}
