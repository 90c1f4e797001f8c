/*
 * Builds the popup list's content view with a shadow and a background tinted to the toolbar popup
 * colour. The background's padding is written into backgroundPaddingRect for the caller. If the
 * drawable cannot be loaded, there is no background and the Rect keeps its values.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPopupListWindowTheme2 : NearPopupListWindowDelegate() {

    override fun createContentView(context: Context, backgroundPaddingRect: Rect): ViewGroup {
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.nx_popup_list_window_layout_theme2, null) as FrameLayout
        // View elevation exists only from Lollipop on, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.elevation = 10f
        }
        val bgDrawable = NearDrawableUtil.getDrawable(context, R.drawable.nx_popup_bg)?.let {
            // Resources.getColor with a theme argument needs API 23. Older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NearDrawableUtil.tintDrawable(it, contentView.resources.getColor(R.color.NXtoolbar_popupwindowbrckground, null))
            } else {
                NearDrawableUtil.tintDrawable(it, contentView.resources.getColor(R.color.NXtoolbar_popupwindowbrckground))
            }
        }

        bgDrawable?.getPadding(backgroundPaddingRect)
        contentView.background = bgDrawable
        return contentView
    }
}
