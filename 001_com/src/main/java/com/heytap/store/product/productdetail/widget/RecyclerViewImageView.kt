package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.platform.imageloader.ImageLoader

/** An image view of the product lists: setting [url] loads the picture (again only when it changes). */
class RecyclerViewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var url: String = ""
        set(value) {
            // The same url is reloaded only when nothing is drawn yet, so rebinding a scrolled row
            // does not flicker.
            if (field == value && drawable != null) return
            field = value
            // An empty url is stored but loads nothing and leaves the current drawable in place.
            if (value.isNotEmpty()) ImageLoader.load(value, this)
        }
}
