/*
 * Inflates the popup list's container layout and sets a themed background on it. The background's
 * padding is copied into the caller's Rect, which is left untouched if the drawable cannot be
 * loaded.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPopupListWindowTheme1: NearPopupListWindowDelegate() {

    override fun createContentView(context: Context, backgroundPaddingRect: Rect): ViewGroup {
        // With no parent, layout attributes on the layout's root are dropped. The cast throws if
        // the root is not a FrameLayout.
        val contentContainer = LayoutInflater.from(context)
            .inflate(R.layout.nx_popup_list_window_layout, null) as FrameLayout
        val background = NearDrawableUtil.getDrawable(context, R.drawable.nx_popup_list_window_bg)
        background?.getPadding(backgroundPaddingRect)
        contentContainer.background = background
        return contentContainer
    }
}
