/*
 * Passes the received string to the fragment view model's `getAddBuyDialogRecommend`.
 */
package com.heytap.store.product.productdetail.dialog

internal class SelectProductDialogFragmentOrderDelegateClosure2x1x2(private val fragment: SelectProductDialogFragment) : (String) -> Unit {
    override fun invoke(value: String) {
        fragment.viewModel.getAddBuyDialogRecommend(value)
    }
}
