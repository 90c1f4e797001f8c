/*
 * Theming hooks for a bottom navigation view: menu icon and text colours, background from styled
 * attributes, divider colour and image-text padding.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.content.Context
import android.content.res.TypedArray
import android.widget.ImageView

import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationMenuView

interface NearBottomNavigationViewDelegate {

	fun initIconColor(mMenuView: BottomNavigationMenuView)
	fun initTextColor(mMenuView: BottomNavigationMenuView)
	fun getBackground(array: TypedArray): Int
	fun setDividerColor(divider: ImageView)
	fun getImageTextPadding(context: Context): Float

}
