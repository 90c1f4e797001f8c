/*
 * Router-provided contract that records a browsed SKU id and stores, reads and clears a search id.
 */
package com.heytap.store.product.service

import com.heytap.store.platform.htrouter.facade.template.IProvider

interface ISearchService : IProvider {
    fun saveSkuBrowserProviderSkuId(skuId: String)
    fun saveSearchId(searchId: String)
    fun getSearchId(): String
    fun clearSearchId()
}
