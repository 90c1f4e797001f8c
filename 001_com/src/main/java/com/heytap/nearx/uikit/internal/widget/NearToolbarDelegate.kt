/*
 * Defines the operations that NearToolbar hands off to a style delegate. These cover reading
 * attributes at init, sizing and tinting the navigation and overflow buttons, padding the menu
 * view, and choosing the edges where the title, subtitle and content are laid out.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView

import com.heytap.nearx.uikit.widget.NearToolbar

interface NearToolbarDelegate {

    /**
     * Receives the toolbar's already-obtained TypedArray together with the raw attributes.
     */
    fun init(nearToolbar: NearToolbar, a: TypedArray, attrs: AttributeSet)

    fun defMoreButtonMarginStart(): Int

    fun tintIconDrawable(icon: Drawable, color: Resources)

    fun setNavButtonViewLayoutParams(lp: NearToolbar.LayoutParams, displayMetrics: DisplayMetrics)

    fun setPaddingEndDependOnEndButton(mMenuView: ActionMenuView, paddingEnd: Int)

    fun setNavButtonView(view: ImageButton, displayMetrics: DisplayMetrics)

    fun setSubTitleTextSize(mSubtitleTextView: TextView)

    fun setMenuViewPadding(mMenuView: ActionMenuView, mIsTitleCenterStyle: Boolean, isRtl: Boolean)

    fun setMenuViewOverflowIcon(mMenuView: ActionMenuView)

    /**
     * Each getter receives defValue as the toolbar's own result, and the implementation may return
     * it unchanged.
     */
    fun getMenuViewTitleLeft(mMenuView: ActionMenuView, defValue: Int): Int

    fun getTitleRight(mMenuView: ActionMenuView, defValue: Int): Int

    fun getSubtitleLeft(mMenuView: ActionMenuView, defValue: Int): Int

    fun getSubTitleRight(mMenuView: ActionMenuView, defValue: Int): Int

    /**
     * Return adjusted layout edges given the raw edge and content inset.
     */
    fun getLayoutLeft(context: Context, left: Int, contentInsetLeft: Int): Int
    fun getLayoutRight(context: Context, right: Int, width: Int, paddingRight: Int, contentInsetRight: Int): Int
}
