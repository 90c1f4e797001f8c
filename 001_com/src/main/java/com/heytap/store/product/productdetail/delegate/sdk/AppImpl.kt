/*
 * Opens the native search screen through the alias router. It passes the search text and the SKU
 * as attach, and index 3.
 */
package com.heytap.store.product.productdetail.delegate.sdk

import android.content.Context
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

class AppImpl : SdkFactory {

    override fun goSearch(ctx: Context, skuId: String, searchData: String) {
        HTAliasRouter.getInstance().build("/searchcomponent/SearchActivity")?.withInt("index", 3)
            ?.withString("search_data", searchData)?.withString("attach", skuId)?.navigation(ctx)
    }

    override fun goSearchResult(ctx: Context, skuId: String, searchData: String) {
        val postCard = HTAliasRouter.getInstance().build("/searchcomponent/SearchActivity")
        postCard?.let {
            // index_source is added only for non-empty text. A null route from build skips
            // navigation entirely.
            if (searchData.isNotEmpty()) { it.withInt("index_source", 1)
            }
            it.withInt("index", 3)
            it.withString("search_data", searchData)
            it.withString("search_word", searchData)
            it.withString("attach", skuId)
            it.navigation(ctx)
        }
    }

}
