/*
 * Search entry points used from product detail; getSdkManager picks the implementation.
 */
package com.heytap.store.product.productdetail.delegate.sdk

import android.content.Context

interface SdkFactory {

    fun goSearch(ctx: Context, skuId: String, searchData: String)

    fun goSearchResult(ctx: Context, skuId: String, searchData: String)
}
