/*
 * Callback that stores the key_sdk_permission_show preference flag and then fires the holder's
 * getLocation event.
 */
package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.util.SpUtil

internal class ProductServiceViewHolderOnBindViewHolderClosure1x3x1(
    private val viewHolder: ProductServiceViewHolder
) : () -> Unit {
    override fun invoke() {
        SpUtil.putBooleanOnBackground("key_sdk_permission_show", true)
        viewHolder.getLocation.value = true
    }
}
