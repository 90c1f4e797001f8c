/*
 * Failure callback that ignores the error, so the failure has no visible effect.
 */
package com.heytap.store.product.productdetail.viewmodel

internal object ProductDetailMainViewModelCloseTradeInCardClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
