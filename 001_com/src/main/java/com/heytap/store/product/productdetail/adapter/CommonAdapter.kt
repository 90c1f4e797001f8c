package com.heytap.store.product.productdetail.adapter

import com.heytap.store.product.BR
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder

open class CommonAdapter : RecyclerListAdapter<ViewHolderProxy>() {

    override fun getItemLayoutId(position: Int): Int {
        return get(position).layoutId
    }

    override fun onBindItemView(vh: ItemViewHolder, position: Int) {
        val itemData: ViewHolderProxy = get(position)

        vh.binding.setVariable(BR.data, itemData)
        itemData.onBindViewHolder(vh, position)
    }

    override fun release() {

    }
}
