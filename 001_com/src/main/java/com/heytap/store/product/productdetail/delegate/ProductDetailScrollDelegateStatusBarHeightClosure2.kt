/*
 * Reads the status bar height from SystemUIUtils; the scroll delegate uses it to initialize
 * statusBarHeight lazily.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.platform.tools.SystemUIUtils

internal object ProductDetailScrollDelegateStatusBarHeightClosure2 : () -> Int {
    override fun invoke(): Int {
        return SystemUIUtils.getStatusBarHeight()
    }
}
