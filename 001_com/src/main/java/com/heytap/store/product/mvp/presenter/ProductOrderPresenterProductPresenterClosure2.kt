/*
 * Returns a newly created ProductPresenter on every invocation.
 */
package com.heytap.store.product.mvp.presenter

internal object ProductOrderPresenterProductPresenterClosure2 : () -> ProductPresenter {
    override fun invoke(): ProductPresenter {
        return ProductPresenter()
    }
}
