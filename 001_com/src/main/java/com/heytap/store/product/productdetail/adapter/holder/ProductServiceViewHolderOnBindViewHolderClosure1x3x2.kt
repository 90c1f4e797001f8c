/*
 * A callback that does nothing, for places that need a () -> Unit.
 */
package com.heytap.store.product.productdetail.adapter.holder

internal object ProductServiceViewHolderOnBindViewHolderClosure1x3x2 : () -> Unit {
    // 不做任何处理
    override fun invoke() {}
}
