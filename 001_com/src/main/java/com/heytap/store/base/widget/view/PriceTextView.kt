package com.heytap.store.base.widget.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A product card's price: prefix, the price and suffix, then the other (previous) price struck through;
 * prefix, suffix and the struck price are drawn smaller.
 */
class PriceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Read only inside update, so changing it does not resize text already shown.
     */
    var smallTextSizeRatio = 0.7f

    /**
     * Shown order is prefix, leftPrice, suffix, then a space and rightPrice. Example: "$", "99",
     * "+", "129" gives "$99+ 129", where $, + and 129 are 0.7 size and 129 is struck.
     */
    fun update(leftPrice: String?, rightPrice: String?, suffix: String?, prefix: String?) {
        val text = SpannableStringBuilder()
        appendSmall(text, prefix)
        if (!leftPrice.isNullOrEmpty()) text.append(leftPrice)
        appendSmall(text, suffix)
        if (!rightPrice.isNullOrEmpty()) {
            // The space appears only before a struck price, and it is neither small nor struck.
            text.append(' ')
            val start = text.length
            appendSmall(text, rightPrice)
            // Covers the same range as the small span, starting after the space.
            text.setSpan(StrikethroughSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(text)
    }

    private fun appendSmall(text: SpannableStringBuilder, part: String?) {
        if (part.isNullOrEmpty()) return
        val start = text.length
        text.append(part)
        // EXCLUSIVE_EXCLUSIVE keeps text appended straight after this part from taking the smaller
        // size.
        text.setSpan(RelativeSizeSpan(smallTextSizeRatio), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
