/*
 * Declares data binding adapters that let layouts set colours, images, left compound drawables and
 * typefaces from plain values or URLs. Images and downloads go through ImageLoader. Null URLs
 * become empty strings, and null colours or paths leave the view unchanged.
 */
package com.heytap.store.product.productdetail.adapter

import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.heytap.store.platform.tools.SizeUtils
import java.io.File

@BindingAdapter("bgColorFromInt")
fun  View.bindColorInt(@ColorInt color : Int?) {
    if (color != null){
        setBackgroundColor(color)
    }

}


@BindingAdapter(
    value = [
        "imageFromImageLoader",
        "imageFromImageLoaderResizeWidth",
        "imageFromImageLoaderResizeHeight",
    ]
)
/**
 * Width and height are given in dp and converted to pixels for resizing; if either is null the
 * image loads without resizing. Since requireAll defaults to true, layouts use this only when all
 * three attributes are set; otherwise the single-attribute overload below applies.
 */
fun ImageView.bindImageFromImageLoader(imgUrl : String?, width: Int ?, height: Int?) {

    if (width == null || height == null){
        ImageLoader.load(imgUrl?:"").into(this)
    }else{
        ImageLoader.load(imgUrl?:"")
            .resize(ResizeOptions(SizeUtils.dp2px(width), SizeUtils.dp2px(height)))
            .into(this)
    }

}

@BindingAdapter("textColorFromInt")
fun TextView.bindTextColorInt(@ColorInt color : Int?) {
    if (color != null){
        setTextColor(color)
    }
}


@BindingAdapter(
    value = [
        "drawableLeftFromUrl",
        "defaultSource",
        "drawableWidth",
        "drawableHeight",
    ],
    requireAll = false
)
fun TextView.bindTextDrawable(leftUrl : String? , defaultSource : Int?, width: Int ?, height: Int?) {

    ImageLoader.download(leftUrl?:"",object  : DownloadListener{
        // The fallback resource is shown only when defaultSource is given; otherwise the drawable
        // is left as it was.
        override fun onFailure(throwable: Throwable?) {
            if (defaultSource != null){
                setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this@bindTextDrawable.context,defaultSource),null,null,null)
            }

        }

        override fun onReady(resource: File?) {
            // The file is decoded inside a task handed to AppThreadExecutor. The drawable is then
            // applied with post, so the view is changed on its UI thread.
            AppThreadExecutor.getInstance().executeNormalTask {
                val path = resource?.absolutePath?:""
                val originBitmap =  BitmapFactory.decodeFile(path)
                val setBitmap = BitmapDrawable(this@bindTextDrawable.context.resources, originBitmap)
                // Bounds use width and height as raw pixels, with no dp conversion unlike the
                // image adapter; a missing value gives a bound of 0.
                setBitmap.setBounds(0, 0, width ?:0, height ?: 0)
                post {
                    setCompoundDrawables(setBitmap,null,null,null)
                }
            }
        }

    })

}

@BindingAdapter("typefaceByAssets")
fun TextView.bindTypefaceByAssets(path : String?){
    if (path != null) {
        // Loads the typeface from the app's assets at path; nothing happens when path is null.
        context?.assets?.let {assets->
            Typeface.createFromAsset(assets, path)?.let {
                typeface = it
            }
        }
    }
}

@BindingAdapter("imageFromImageLoader")
fun ImageView.bindImageFromImageLoader(imgUrl : String?) {
    ImageLoader.load(imgUrl?:"").into(this)
}
