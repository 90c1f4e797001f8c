/*
 * A no-argument function whose body does nothing when invoked.
 */
package com.heytap.store.product.productdetail.dialog

internal object SelectProductDialogFragmentReleaseActionClosure : () -> Unit {
    override fun invoke() {

    }
}
