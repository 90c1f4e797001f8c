/*
 * Sets `pageBehavior` to true on the fragment's activity-scoped `PleaseStayViewModel`.
 */
package com.heytap.store.product.productdetail.dialog

internal class SelectProductDialogFragmentOrderDelegateClosure2x1x3(private val fragment: SelectProductDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.pleaseStayViewModel.pageBehavior = true
    }
}
