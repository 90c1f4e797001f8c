/*
 * Function object that passes true and a callback to isLoginAsync; the callback asks the
 * delegate's view model to load delivery data.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.product.common.utils.isLoginAsync

class ProductDetailListDelegateShowDeliveryAddressDialogClosure1x2(private val delegate: ProductDetailListDelegate): () -> Unit {
    override fun invoke() {
        isLoginAsync(true, {
            delegate.viewModel.getDelivery()
        })
    }
}
