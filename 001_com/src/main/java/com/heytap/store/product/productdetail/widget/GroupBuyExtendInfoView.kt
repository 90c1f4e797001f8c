package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.product.productdetail.data.GroupBuyExtendInfo
import com.heytap.store.sdk.R

/** The group-purchase bar of the product page: its title and what it takes. */
class GroupBuyExtendInfoView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attr, def) {

    private val title = TextView(context)
    private val extend = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.pf_product_extend_info_bg_color))
        // The title takes the remaining width, which pushes the extend text to the right end.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(extend, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(data: GroupBuyExtendInfo) {
        title.text = data.title
        // Each call replaces both texts.
        extend.text = data.extendText
    }
}
