/*
 * Lets each list item, a ViewHolderProxy, supply its own layout and bind itself. The adapter only
 * looks the item up by position and forwards the calls to it.
 */
package com.heytap.store.product.productdetail.adapter

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.BR
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder

open class CommonAdapter : RecyclerListAdapter<ViewHolderProxy, ViewDataBinding>() {

    override fun getItemLayoutId(position: Int): Int {
        return get(position).getLayoutId()
    }

    override fun onBindItemView(vh: ItemViewHolder<ViewDataBinding>, position: Int) {
        val itemData: ViewHolderProxy = get(position)

        // The item is set as the layout's data variable before its own onBindViewHolder runs, so
        // that hook sees the binding already filled.
        vh.binding.setVariable(BR.data, itemData)
        itemData.onBindViewHolder(vh, position)
    }

    override fun release() {

    }
}
