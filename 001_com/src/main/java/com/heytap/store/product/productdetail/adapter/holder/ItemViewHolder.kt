/*
 * Wraps a data binding in a RecyclerView holder, so proxies can reach the context and a typed
 * binding from the same object.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root) {

    val ctx: Context
        get() = itemView.context

    /**
     * Runs action with the binding as receiver, cast to the binding class the caller names; a null
     * binding result simply skips it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> bind(action : (T.() -> Unit)){
        (binding as? T)?.action()
    }

}
