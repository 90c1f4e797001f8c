/*
 * Base RecyclerView holder typed by its data; the secondary constructor uses a binding's root
 * view, and bind does nothing unless overridden.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class ProductBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(binding: ViewDataBinding) : this(binding.root)

    open fun bind(data: T?) {
    }
}
