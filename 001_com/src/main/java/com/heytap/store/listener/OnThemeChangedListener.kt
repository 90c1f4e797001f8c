/*
 * Declares theme callbacks for text color and icon style, with black as the default color.
 */
package com.heytap.store.listener

interface OnThemeChangedListener {
    fun onTextColorChanged(color: String?) {}

    fun onIconStyleChanged(styleIndex: String?) {}

    val defaultTextColor: String
        get() = "#000000"
}
