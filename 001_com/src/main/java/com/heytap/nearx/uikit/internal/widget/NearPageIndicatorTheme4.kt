/*
 * Theme with stroke style on, white plain dots and a trace color read from the nxColorPrimary
 * theme attribute.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil

class NearPageIndicatorTheme4 : NearPageIndicatorDelegate {

    override fun initStrokeStyle(): Boolean {
        return true
    }

    /**
     * Chooses the stroke or solid dot drawable from strokeStyle; dotColor is not used, so color
     * comes from the drawable resource.
     */
    override fun buildDotBackground(context: Context, dotView: ImageView, dotColor: Int, strokeStyle: Boolean) {
        val drawable = if (strokeStyle) {
            NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_page_indicator_dot_stroke)
        } else {
            NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_page_indicator_dot)
        }
        dotView.setImageDrawable(drawable)
    }

    override fun initTraceDotColor(context: Context): Int {
        // Reads nxColorPrimary from the context's theme, giving 0 as the fallback argument.
        return NearThemeUtil.getAttrColor(context, R.attr.nxColorPrimary, 0)
    }

    override fun initDotColor(): Int {
        return Color.WHITE
    }
}
