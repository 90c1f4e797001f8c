/*
 * Gallery video page holder that sends content and the player manager to its ProductLiteVideoCard
 * view. Both calls use a safe cast.
 */
package com.heytap.store.product.productlite.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.businessbase.data.newdata.ResourceForm
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.widget.ProductLiteVideoCard

class ProductLiteGalleryVideoHolder(itemView: View)  : RecyclerView.ViewHolder(itemView) {

    /**
     * If itemView is not a ProductLiteVideoCard, the call does nothing.
     */
    fun setContent(form: ResourceForm, state: ProductLiteListAdapter.ItemState) {
        (itemView as? ProductLiteVideoCard)?.setContent(form, state)
    }

    fun setPlayManger(manager: ProductLitePlayerManager) {
        (itemView as? ProductLiteVideoCard)?.setPlayManager(manager)
    }

}
