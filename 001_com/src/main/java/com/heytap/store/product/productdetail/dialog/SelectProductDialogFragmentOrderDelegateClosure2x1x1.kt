/*
 * A no-argument function that dismisses the given fragment.
 */
package com.heytap.store.product.productdetail.dialog

internal class SelectProductDialogFragmentOrderDelegateClosure2x1x1(private val fragment: SelectProductDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
