/*
 * Text view that always claims focus, so marquee scrolling keeps running without the view really
 * holding focus.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    /**
     * Reporting focus unconditionally is what keeps a marquee ellipsize animating.
     */
    override fun isFocused(): Boolean {
        return true
    }
}
