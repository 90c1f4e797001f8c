package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.widget.ImageView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView
import com.heytap.nearx.uikit.internal.widget.progress.NearBottomNavigationViewDelegate

/** The bottom navigation's look: checked items in the kit's accent, the others grey. */
open class NearBottomNavigationViewTheme1 : NearBottomNavigationViewDelegate {

    /**
     * Checked colour of icons and titles; a theme can override only this value.
     */
    protected open val accent: Int = Color.parseColor("#FF2AD181")

    /**
     * The first matching row wins, so a checked item takes the accent even when disabled. Disabled
     * unchecked items get a fainter translucent black than enabled ones. Each call builds a new
     * list.
     */
    private fun colors(): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
        intArrayOf(accent, Color.parseColor("#4D000000"), Color.parseColor("#8C000000"))
    )

    override fun initIconColor(mMenuView: BottomNavigationMenuView) {
        mMenuView.setIconTintList(colors())
    }

    override fun initTextColor(mMenuView: BottomNavigationMenuView) {
        mMenuView.setItemTextColor(colors())
    }

    override fun getBackground(array: TypedArray): Int =
        array.getResourceId(R.styleable.NearBottomNavigationView_nxTabNavigationViewBg, 0)

    override fun setDividerColor(divider: ImageView) {
        divider.setBackgroundResource(R.color.NXcolor_navigation_divider)
    }

    /**
     * 2 dp in pixels, for example 6 px at density 3.
     */
    override fun getImageTextPadding(context: Context): Float = 2 * context.resources.displayMetrics.density
}

class NearBottomNavigationViewTheme2 : NearBottomNavigationViewTheme1() {
    override val accent: Int = Color.parseColor("#FF2F74FF")
}

/**
 * Themes 3 to 5 keep theme 1's accent.
 */
class NearBottomNavigationViewTheme3 : NearBottomNavigationViewTheme1()

class NearBottomNavigationViewTheme4 : NearBottomNavigationViewTheme1()

class NearBottomNavigationViewTheme5 : NearBottomNavigationViewTheme1()
