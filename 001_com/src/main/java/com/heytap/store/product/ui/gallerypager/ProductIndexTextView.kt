/*
 * Builds the small position badge shown at the bottom centre of a product gallery and keeps its
 * "current/total" text up to date. createView returns a padded TextView with white 12dp text on a
 * drawable background, anchored bottom-centre with a 25dp bottom margin. init and
 * handleItemChanged both write the same label into the inherited indexView, so the first position
 * and every later page change look the same.
 */
package com.heytap.store.product.ui.gallerypager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.heytap.store.config.ContextGetter
import com.heytap.store.product.ui.gallerypager.otherui.IndexUI
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil

class ProductIndexTextView : IndexUI() {

    override fun createView(context: Context?): View {
        val textIndex = TextView(context)
        val indexParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        indexParams.setMargins(0, 0, 0, DisplayUtil.dip2px(25f))
        indexParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        textIndex.setPadding(DisplayUtil.dip2px(5f), DisplayUtil.dip2px(3f), DisplayUtil.dip2px(5f), DisplayUtil.dip2px(3f))
        textIndex.layoutParams = indexParams
        textIndex.includeFontPadding = false
        textIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        // The drawable comes from the resources of ContextGetter's context, not the context passed
        // to createView.
        textIndex.background =
            ContextGetter.getContext().resources.getDrawable(R.drawable.product_gallery_index_bg, null)
        textIndex.setTextColor(Color.parseColor("#FFFFFF"))
        return textIndex
    }

    @SuppressLint("SetTextI18n")
    override fun handleItemChanged(realIndex: Int, size: Int) {
        // realIndex is zero-based, so realIndex 2 with size 5 shows "3/5". Nothing is written when
        // indexView is null, and any exception thrown here, including from the cast, is caught and
        // ignored.
        try {
            indexView?.apply {
                (indexView as TextView).text = "${realIndex + 1}/${size}"
            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init(realIndex: Int, size: Int) {
        // Sets the starting label with the same zero-based to one-based rule, so index 0 of 4
        // reads "1/4".
        try {
            indexView?.apply {
                (indexView as TextView).text = "${realIndex + 1}/${size}"
            }
        } catch (e: Exception) {
        }
    }
}
