/*
 * Theme with stroke style off, plain dots in light gray and a trace color of black at alpha 200
 * out of 255.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPageIndicatorTheme2 : NearPageIndicatorDelegate {

    override fun initStrokeStyle(): Boolean {
        return false
    }

    /**
     * Always uses the solid dot drawable whatever strokeStyle says, and tints it with dotColor; if
     * the helper yields null, the view's image is left as it was.
     */
    override fun buildDotBackground(context: Context, dotView: ImageView, dotColor: Int, strokeStyle: Boolean) {
        val drawable = NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_page_indicator_dot)
        drawable?.run {
            setTint(dotColor)
            dotView.setImageDrawable(this)
        }
    }

    override fun initTraceDotColor(context: Context): Int {
        return Color.argb(200, 0, 0, 0)
    }

    override fun initDotColor(): Int {
        return Color.LTGRAY
    }
}
