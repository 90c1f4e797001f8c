/*
 * Supplies the pixel size of 20 dp as a no-argument function object.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.platform.tools.SizeUtils

internal object ProductDetailGalleryDelegateDrawableSizeClosure2 : () -> Int {
    override fun invoke(): Int {
        return SizeUtils.dp2px(20)
    }
}
