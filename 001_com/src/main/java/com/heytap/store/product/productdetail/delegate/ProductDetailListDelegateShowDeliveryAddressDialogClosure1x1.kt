/*
 * Function object that, when invoked, asks the delegate's manager to show the delivery address
 * dialog.
 */
package com.heytap.store.product.productdetail.delegate

class ProductDetailListDelegateShowDeliveryAddressDialogClosure1x1(private val delegate: ProductDetailListDelegate): () -> Unit {
    override fun invoke() {
        delegate.manager.showDeliveryAddressDialog()
    }
}
