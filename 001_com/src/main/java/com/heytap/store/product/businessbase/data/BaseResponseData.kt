package com.heytap.store.product.businessbase.data

import androidx.annotation.Keep

/** The JSON envelope of the store API answers: code, error type and message, and the data. */
@Keep
open class BaseResponseData<T : Any> {
    @JvmField var code: Int = 0
    var errorType: String? = null
    var errorMessage: String? = null
    var message: String? = null
    /**
     * Unset until filled; reading it first throws UninitializedPropertyAccessException.
     */
    lateinit var data: T

    val isSuccess: Boolean
        get() = code == 200
}
