/*
 * Text view that reports the touch coordinates of a long press to an optional callback before
 * running the normal long-click handling.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class LongClickTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0):
    AppCompatTextView(context, attrs, def) {

    var longClickCallBack: ((x: Float, y: Float) -> Unit)? = null

    override fun performLongClick(x: Float, y: Float): Boolean {
        // The callback runs first; the super call's result still decides whether the long click
        // was handled.
        longClickCallBack?.invoke(x, y)
        return super.performLongClick(x, y)
    }
}
