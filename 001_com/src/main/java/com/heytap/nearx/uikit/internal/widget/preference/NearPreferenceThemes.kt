package com.heytap.nearx.uikit.internal.widget.preference

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.internal.widget.progress.NearPreferenceCategoryDelegate

/** The preference category's look: title padding and colour as the category sets them. */
open class NearPreferenceCategoryTheme1 : NearPreferenceCategoryDelegate() {
    private var needPadding = true

    /**
     * False leaves the item view's padding as the layout gives it.
     */
    override fun isNeedPadding(isNeed: Boolean) {
        needPadding = isNeed
    }

    /**
     * The category adds no top padding of its own in this theme.
     */
    override fun getPaddingTop(): Int = 0

    override fun handlePadding(view: PreferenceViewHolder, paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) {
        if (needPadding) view.itemView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    override fun handleTextColor(view: PreferenceViewHolder, color: ColorStateList) {
        (view.findViewById(android.R.id.title) as? TextView)?.setTextColor(color)
    }
}

/**
 * Themes 2 to 5 share theme 1's behaviour unchanged.
 */
class NearPreferenceCategoryTheme2 : NearPreferenceCategoryTheme1()
class NearPreferenceCategoryTheme3 : NearPreferenceCategoryTheme1()
class NearPreferenceCategoryTheme4 : NearPreferenceCategoryTheme1()
class NearPreferenceCategoryTheme5 : NearPreferenceCategoryTheme1()

/** The spannable preference's look in the later themes: the padding the preference asks for. */
open class NearSpannablePreferenceTheme2 : NearSpannablePreferenceDelegate() {
    override fun handlePadding(holder: PreferenceViewHolder, start: Int, top: Int, end: Int, bottom: Int) {
        // Relative padding: start and end swap sides in right-to-left layouts.
        holder.itemView.setPaddingRelative(start, top, end, bottom)
    }
}

class NearSpannablePreferenceTheme3 : NearSpannablePreferenceTheme2()
class NearSpannablePreferenceTheme4 : NearSpannablePreferenceTheme2()
class NearSpannablePreferenceTheme5 : NearSpannablePreferenceTheme2()
