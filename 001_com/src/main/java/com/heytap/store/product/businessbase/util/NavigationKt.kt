package com.heytap.store.product.businessbase.util

import android.content.Context
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/** Opens the page of this link (a store deep link, a route path or a web address) through the store router. */
fun String.navigation(context: Context) {
    // An empty link opens nothing and never reaches the router.
    if (isEmpty()) return
    HTAliasRouter.getInstance().navigation(this, context)
}

/**
 * Renamed because the extension above already compiles to navigation(String, Context).
 */
@JvmName("navigationTo")
fun navigation(link: String, context: Context) = link.navigation(context)
