package com.heytap.store.product.productdetail.widget

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Sets the typeface of the text it spans (the product pages' price font). */
class FontSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) = apply(textPaint)

    /**
     * Also applied when measuring, so widths fit the new typeface.
     */
    override fun updateMeasureState(textPaint: TextPaint) = apply(textPaint)

    private fun apply(paint: TextPaint) {
        // A null typeface keeps the paint's own.
        typeface?.let { paint.typeface = it }
    }
}
