/*
 * Loads an image from a URL with Glide into a CustomTarget and hands the resulting Drawable to a
 * listener. Only success reaches the listener, because no failure callback is overridden.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

private class UrlImageGetter(private val context: Context) {
    fun getDrawable(
        url: String,
        onDrawableLoadListener: OnDrawableLoadListener
    ) {
        Glide.with(context)
            .load(url)
            .into(object : CustomTarget<Drawable>() {
                // Left empty: when Glide clears the target, the listener gets no notice and may
                // keep using the drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Called once the image has loaded, with the decoded drawable.
                    onDrawableLoadListener.onReady(resource)
                }
            })
    }

    /**
     * Callback through which callers receive the loaded drawable.
     */
    interface OnDrawableLoadListener {
        fun onReady(resource: Drawable)
    }

}
