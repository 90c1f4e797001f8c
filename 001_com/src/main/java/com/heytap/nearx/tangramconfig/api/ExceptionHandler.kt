package com.heytap.nearx.tangramconfig.api

/** Told of exceptions the SDK caught. */
interface ExceptionHandler {
    /**
     * msg says where it happened; throwable is never null by its type.
     */
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
