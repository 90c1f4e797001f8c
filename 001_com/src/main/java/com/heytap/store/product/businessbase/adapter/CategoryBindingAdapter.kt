@file:JvmName("CategoryBindingAdapterKt")

package com.heytap.store.product.businessbase.adapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.heytap.store.platform.imageloader.ImageLoader

/** `app:imageUrl` of the product layouts: loads the picture at the link into the image view. */
@BindingAdapter("imageUrl")
fun bindImageFromUrl(view: ImageView, url: String?) {
    // A null or empty url loads nothing and leaves whatever image the view already shows.
    if (!url.isNullOrEmpty()) ImageLoader.load(url, view)
}
