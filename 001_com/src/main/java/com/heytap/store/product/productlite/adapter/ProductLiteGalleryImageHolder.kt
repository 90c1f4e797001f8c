/*
 * Gallery page holder that shows one resource's image in its ImageView.
 */
package com.heytap.store.product.productlite.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.businessbase.data.newdata.ResourceForm

class ProductLiteGalleryImageHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {

    fun setContent(form: ResourceForm) {
        // A null url is passed to the loader as an empty string.
        ImageLoader.load(form.url ?: "", itemView as ImageView)
    }

}
