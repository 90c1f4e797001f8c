/*
 * Hands a repository result of type T back to the caller.
 */
package com.heytap.store.product.productdetail.data

/**
 * 仓库 数据回调
 */
interface DataCallaBack<T> {
    fun onSuccess(data: T)
    /**
     * The default does nothing, so implementers need only override onSuccess.
     */
    fun onError(error: Throwable) {}
}
