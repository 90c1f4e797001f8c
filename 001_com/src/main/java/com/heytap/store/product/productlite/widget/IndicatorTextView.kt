package com.heytap.store.product.productlite.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The product-lite card's gallery page indicator: "page/total", hidden when there is at most one page. */
class IndicatorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun updatePage(page: Int, total: Int) {
        // The text is set even when hidden; a total of 1 or 0 hides the indicator, e.g. "1/1".
        text = "$page/$total"
        visibility = if (total > 1) VISIBLE else GONE
    }
}
