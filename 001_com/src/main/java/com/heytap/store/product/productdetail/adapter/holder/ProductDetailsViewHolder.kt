package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean

/**
 * The holder of one detail block: a video block plays in the list, a picture block shows its picture.
 */
object ProductDetailsViewHolder {

    fun newInstance(bean: ProductDetailsBean, position: Int): DetailsViewHolderProxy {
        // Only type exactly "video" plays. Any other value, null included, gets the picture
        // holder.
        val holder = if (bean.type == "video") ProductDetailsVideoViewHolder() else ProductDetailsImageViewHolder()
        holder.entity = bean
        holder.reportIndex = position
        return holder
    }
}
