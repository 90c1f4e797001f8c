/*
 * Opens web search pages instead of native routes. The host is chosen by the UrlConfig release
 * flag, and skuId is ignored.
 */
package com.heytap.store.product.productdetail.delegate.sdk

import android.content.Context
import android.net.Uri
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.product.businessbase.util.navigation

class SdkImpl : SdkFactory {

    private fun getHostUrl(): String {
        return if (UrlConfig.ENV.isRelease) {
            "https://release-host.example"
        } else {
            "https://dev-host.example"
        }
    }

   override fun goSearch(ctx: Context, skuId: String, searchData: String) {
       navigation("${getHostUrl()}/cn/app/search?search_place=shangxiangye",ctx)
   }

   override fun goSearchResult(ctx: Context, skuId: String, searchData: String) {
       // Non-empty text goes to the result page, encoded into both searchKey and sersorstype.
       // Empty text opens the plain search page, like goSearch.
       if (searchData.isNotEmpty()){
           navigation("${getHostUrl()}/cn/app/searchResult?searchKey=${Uri.encode(searchData)}&sersorstype=${Uri.encode(searchData)}&search_place=shangxiangye",ctx)
       }else{
           navigation("${getHostUrl()}/cn/app/search?search_place=shangxiangye",ctx)
       }
   }

}
