/*
 * Failure callback that discards the error, so nothing is shown or logged.
 */
package com.heytap.store.product.productdetail.viewmodel

internal object ProductDetailMainViewModelGetRankingDetailClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
