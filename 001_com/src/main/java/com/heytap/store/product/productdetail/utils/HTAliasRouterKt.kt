/*
 * Resolves services through the alias router and creates the web browser fragment by reflection,
 * falling back to a fixed class name when no service class is reported.
 */
package com.heytap.store.product.productdetail.utils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.heytap.store.message.service.ITempWebViewService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

inline fun <reified T> getService(): T? {
    return HTAliasRouter.getInstance().getService(T::class.java)
}


fun Context.getWebBrowserFragment(): Fragment? {
    val iTempWebViewService =
        HTAliasRouter.getInstance().getService(ITempWebViewService::class.java)
    val clazz = iTempWebViewService?.webBrowserFragment
    // Any failure to load or instantiate the class is printed and yields null, including a missing
    // no-argument constructor or a type that is not a Fragment.
    return try {
        FragmentFactory.loadFragmentClass(
            classLoader,
            clazz?.name ?: "com.oppo.store.web.WebBrowserFragment"
        ).getConstructor().newInstance() as Fragment
    } catch (e: Exception) {
        e.printStackTrace();
        null
    }
}
