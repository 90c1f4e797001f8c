/*
 * Holds one navigation entry, and url picks its image to suit the current theme.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.tools.ContextGetterUtils

@Keep
data class NavigationDetail(
    var darkPic: String?,
    var link: String?,
    var login: Boolean?,
    var pic: String?,
    var subTitle: String?,
    var title: String?
) {
    val url: String
        get() {
            // In night mode darkPic wins and pic is the fallback; in day mode only pic is used,
            // and an empty string is returned when the chosen fields are null.
            return if (NearDarkModeUtil.isNightMode(ContextGetterUtils.getApp())) {
                darkPic ?: pic ?: ""
            } else {
                pic ?: ""
            }
        }
}
