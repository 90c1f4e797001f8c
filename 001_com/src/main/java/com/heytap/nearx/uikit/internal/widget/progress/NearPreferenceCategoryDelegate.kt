/*
 * Styles a preference category row for a theme. Subclasses supply padding, top padding and text
 * colour handling. The shared methods set the title's horizontal margins, hide a top divider on
 * the first category and give that category its top padding.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout

import androidx.preference.PreferenceViewHolder

import com.heytap.nearx.uikit.R

abstract class NearPreferenceCategoryDelegate {

    abstract fun isNeedPadding(isNeed: Boolean)

    abstract fun getPaddingTop(): Int

    fun handleMargin(view: PreferenceViewHolder, marginStart: Int, marginEnd: Int, textMarginStart: Int, textMarginEnd: Int) {
        val title = view.findViewById(android.R.id.title)
        if (title != null) {
            val layoutParams = title!!.layoutParams
            // Margins change only when the title exists and its layout params are LinearLayout
            // params; otherwise the call has no effect.
            if (layoutParams is LinearLayout.LayoutParams) {
                val params = layoutParams
                params.marginStart = textMarginStart
                params.marginEnd = textMarginEnd
            }
        }
    }

    fun handleFirstCategory(view: PreferenceViewHolder, isFirst: Boolean, padding: Int) {
        val topDiver = view.findViewById(R.id.theme1_category_top_divider)
        // The first category hides the divider with GONE, so it takes no space; later ones show
        // it; a row without the divider view is skipped.
        topDiver?.visibility = if (isFirst) View.GONE else View.VISIBLE
    }

    abstract fun handlePadding(view: PreferenceViewHolder, paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int)

    abstract fun handleTextColor(view: PreferenceViewHolder, color: ColorStateList)


    fun handleDefaultPadding(view: PreferenceViewHolder, padding: Int, isFirst: Boolean) {
        // Only the first category is touched: it gets the given top padding and zero start, end
        // and bottom padding, while other rows keep their existing padding.
        if (isFirst) {
            val defaultPaddingTop = padding
            view.itemView.setPaddingRelative(0, defaultPaddingTop, 0, 0)
        }
    }
}
