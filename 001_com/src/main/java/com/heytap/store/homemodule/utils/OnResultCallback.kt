/*
 * Generic callback that receives either a result, flagged when it came from cache, or the
 * failure's exception.
 */
package com.heytap.store.homemodule.utils

/**
 * 结果回调接口
 */
interface OnResultCallback<T> {
    fun onSuccess(result: T, fromCache: Boolean)

    fun onFail(e: Exception)
}
