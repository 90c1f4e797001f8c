/*
 * Declares a callback that receives a loaded ProductEntity or the failure.
 */
package com.heytap.store.listener

import com.heytap.store.bean.ProductEntity

interface IProductOnResponseListener {

    fun onFailure(e: Throwable?)

    fun onResponseProductEntity(productEntity: ProductEntity)
}
