/*
 * A no-argument factory that builds a new ProductGalleryAdapter on every call.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.product.productdetail.adapter.ProductGalleryAdapter

internal object ProductDetailGalleryDelegateGalleryAdapterClosure2 : () -> ProductGalleryAdapter {
    override fun invoke(): ProductGalleryAdapter {
        return ProductGalleryAdapter()
    }
}
