package com.heytap.store.product.productdetail.utils

import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/** Makes the links of an HTML text (URLSpan) call [onClick] with the view and the link instead of opening it. */
object SpannableStringBuilderUtil {
    @JvmStatic
    fun SpannableStringBuilder(text: Spanned?, onClick: (View, String?) -> Unit) {
        // Only a Spannable can have its spans swapped; any other Spanned text is left as it is.
        val spannable = text as? Spannable ?: return
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            val url = span.url
            // The same range and flags are reused, so the click area matches the link text.
            spannable.removeSpan(span)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(widget, url)
            }, start, end, flags)
        }
    }
}
