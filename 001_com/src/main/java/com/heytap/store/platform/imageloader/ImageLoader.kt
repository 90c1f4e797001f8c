package com.heytap.store.platform.imageloader

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/** Wanted size of a loaded image in px. */
class ResizeOptions(val width: Int, val height: Int)

/** Told when a downloaded image file is ready or failed. */
interface DownloadListener {
    fun onReady(resource: File?)
    fun onFailure(throwable: Throwable?)
}

/** One image load: where from, the placeholder and failure art, size and crop; [into] starts it. */
class ImageRequest(private val url: String) {
    /**
     * For each resource id, 0 means unset.
     */
    private var placeholderRes = 0
    private var placeholderColorRes = 0
    private var failureRes = 0
    private var resize: ResizeOptions? = null
    private var circle = false

    fun placeholder(resId: Int) = apply { placeholderRes = resId }
    fun placeholderColor(colorRes: Int) = apply { placeholderColorRes = colorRes }
    fun failure(resId: Int) = apply { failureRes = resId }
    fun resize(options: ResizeOptions?) = apply { resize = options }
    fun asCircle() = apply { circle = true }

    fun into(view: ImageView) {
        var options = RequestOptions()
        // A drawable placeholder wins over a colour; the colour is resolved with the view's
        // context.
        if (placeholderRes != 0) options = options.placeholder(placeholderRes)
        else if (placeholderColorRes != 0) options = options.placeholder(ColorDrawable(ContextCompat.getColor(view.context, placeholderColorRes)))
        if (failureRes != 0) options = options.error(failureRes)
        // Only positive width and height override; 0 or negative keeps Glide's own sizing.
        resize?.let { if (it.width > 0 && it.height > 0) options = options.override(it.width, it.height) }
        if (circle) options = options.circleCrop()
        try {
            // If the load throws at start, the failure art is shown instead, if set.
            Glide.with(view).load(url).apply(options).into(view)
        } catch (e: Exception) {
            if (failureRes != 0) view.setImageResource(failureRes)
        }
    }
}

/** The store's image loading (over Glide): images into views and image files for drawables. */
object ImageLoader {
    /**
     * The application context, so keeping it statically does not hold an activity.
     */
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun load(url: String): ImageRequest = ImageRequest(url)

    @JvmStatic
    fun load(url: String, view: ImageView) = load(url).into(view)

    @JvmStatic
    fun download(url: String, listener: DownloadListener) {
        val context = appContext
        // Before init or with an empty url, this fails at once, on the caller's thread.
        if (context == null || url.isEmpty()) {
            listener.onFailure(IllegalStateException("no image to download"))
            return
        }
        // downloadOnly hands out the cached file without decoding it.
        Glide.with(context).downloadOnly().load(url).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) = listener.onReady(resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = listener.onFailure(IllegalStateException("download failed: $url"))
            // The file is handed out as it is, so there is nothing to release.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
