/*
 * Defines how a popup list window theme builds its content container and reports the padding of
 * its background.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup

abstract class NearPopupListWindowDelegate {

    abstract fun createContentView(context: Context, backgroundPaddingRect: Rect): ViewGroup
}
