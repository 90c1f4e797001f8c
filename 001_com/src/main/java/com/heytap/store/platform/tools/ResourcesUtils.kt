package com.heytap.store.platform.tools

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/**
 * Strings of the store's resources.
 */
object ResourcesUtils {

    /**
     * Reads through the application context; an unknown id throws Resources.NotFoundException.
     */
    @JvmStatic
    fun getString(@StringRes id: Int): String = ContextGetterUtils.getApp().getString(id)

    @JvmStatic
    fun getStringArray(@ArrayRes id: Int): Array<String> = ContextGetterUtils.getApp().resources.getStringArray(id)
}
