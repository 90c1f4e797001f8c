/*
 * Router-provided contract for the category screen: supplies its fragment class, keeps a tab
 * index, scrolls or refreshes a given fragment, and reads or clears per-URL cache interceptor
 * data.
 */
package com.heytap.store.product.service

import androidx.fragment.app.Fragment
import com.heytap.store.platform.htrouter.facade.template.IProvider
import java.net.URL
import kotlin.Pair

interface ICategoryService : IProvider {
    fun getCategoryFragment(): Class<*>
    fun getCategoryTabIndex(): Int
    fun setCategoryTabIndex(index: Int)
    fun scrollCategoryFragmentToPosition(fragment: Fragment, pos: Int)
    fun categoryFragmentRefresh(fragment: Fragment)
    fun getCategoryCacheInterceptorSetData(url: URL): Pair<Int, Boolean>
    fun clearCategoryCacheInterceptorSetData(url: URL): Boolean
}
