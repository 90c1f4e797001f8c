/*
 * Pairs a layout resource id with a routine that binds an ItemViewHolder at a given position.
 */
package com.heytap.store.product.productdetail.adapter

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder

interface ViewHolderProxy {
    @LayoutRes
    fun getLayoutId(): Int

    fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int)
}
