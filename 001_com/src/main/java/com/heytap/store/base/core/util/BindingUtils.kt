package com.heytap.store.base.core.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

/** Layout binding: the picture of [url] into the view, [placeholder] while it loads (or when there is none), [error] if it fails. */
@BindingAdapter(value = ["loadImage", "placeholder", "error"], requireAll = false)
fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?) {
    // Clears any earlier or pending load so a reused view does not get the old picture later; a
    // null placeholder leaves the view empty.
    if (url.isNullOrEmpty()) {
        Glide.with(view).clear(view)
        view.setImageDrawable(placeholder)
        return
    }
    Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
}
