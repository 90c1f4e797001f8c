package com.heytap.store.base.core.util.deeplink

import android.app.Activity
import com.heytap.store.product.businessbase.util.navigation

/**
 * 打开商城链接（deeplink 或 H5）
 */
object DeeplinkHelper {
    fun navigation(activity: Activity, link: String) {
        // The String.navigation extension decides whether the link opens as a deeplink or as H5.
        link.navigation(activity)
    }
}
