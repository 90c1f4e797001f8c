/*
 * Failure callback for delivery info that ignores the error and does nothing.
 */
package com.heytap.store.product.productdetail.viewmodel

//配送信息
internal object ProductDetailMainViewModelGetDeliveryClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
