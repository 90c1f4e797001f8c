/*
 * Turns an Icons response into a ThemeInfo, saving the theme through ThemeUtil only when the
 * response code is 200.
 */
package com.heytap.store.home.model

import com.heytap.store.protobuf.Icons
import com.heytap.store.util.ThemeInfo
import com.heytap.store.util.ThemeUtil

import io.reactivex.functions.Function

internal class StoreHomeModelGetThemeConfigClosure : Function<Icons, ThemeInfo> {

    override fun apply(it: Icons): ThemeInfo {
        val status = it.meta.code
        // Any other code returns a default ThemeInfo and leaves the saved theme unchanged.
        if (status != 200) {
            return ThemeInfo()
        }
        // When parsing gives null, a default ThemeInfo is saved in its place.
        val themeInfo = ThemeInfo.fromIconDetails(it.details) ?: ThemeInfo()
        ThemeUtil.saveHomeTheme(themeInfo)
        return themeInfo
    }
}
