package com.heytap.store.platform.location.base.listener

/** The answer of a location request. */
interface LocationListener<T> {
    /**
     * info is nullable, so callers check it even on success.
     */
    fun onSuccess(info: T?)

    fun onFailed(code: Int, message: String)
}
