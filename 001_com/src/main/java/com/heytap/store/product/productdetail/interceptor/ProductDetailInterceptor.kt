/*
 * Router interceptor that catches links to product detail pages and chooses between the native
 * page and a web fallback. A URL matching either the "/products/<digits>.html" or the
 * "/product/index" pattern has its link stored in the bundle. For the first form, the sku id is
 * also cut from the path; other routes pass through untouched. The "is_native" bundle value
 * decides: "1" continues to the native page, any other non-empty value goes to the web page, and
 * when it is absent the app config switch decides.
 */
package com.heytap.store.product.productdetail.interceptor

import android.app.Activity
import android.content.Context
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.util.PatternUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.annotations.Interceptor
import com.heytap.store.platform.htrouter.facade.callback.InterceptorCallback
import com.heytap.store.platform.htrouter.facade.template.IInterceptor
import com.heytap.store.platform.htrouter.launcher.business.getOriginalUrl

@Interceptor(priority = 2)
class ProductDetailInterceptor : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // A postcard without an original URL is treated as empty text and ends at onContinue.
        val originalUrl = postcard.getOriginalUrl() ?: ""
        val flag1 = PatternUtil.find(originalUrl, "/products/[0-9]+.html[\\s\\S]*")
        val flag2 = PatternUtil.find(originalUrl, "/product/index[\\s\\S]*")
        if (flag1 || flag2) {
            if (flag1) {
                // For ".../products/12345.html?x=1", the cut starts 9 characters after "products/"
                // begins and ends at ".html", giving skuId "12345".
                val skuId = originalUrl.substring(originalUrl.indexOf("products/") + 9, originalUrl.indexOf(".html"))
                postcard.bundle.putString("skuId", skuId)
            }
            postcard.bundle.putString("original_link", originalUrl)
            postcard.bundle.putString("product_link", originalUrl)
            // A non-empty "transparent" value is handed to SensorsBean before the route is
            // decided.
            val transparent = postcard.bundle.getString("transparent", "")
            if (!transparent.isNullOrEmpty()) {
                SensorsBean.setTransparent(transparent)
            }
            val nativeStr = postcard.bundle.getString("is_native", "")
            val backToHome = postcard.bundle.getString("backtohome", "")
            if (nativeStr.isNullOrEmpty()) {
                // With no is_native value, the config switch being off sends the user to the web
                // page.
                if (!AppConfig.getInstance().product_detail_switch) { //为空,就走h5降级方案
                    startH5Product(postcard, callback, originalUrl, backToHome)
                    return
                }
            } else if ("1" != nativeStr) { //传入1就展示view；否则就h5降级
                startH5Product(postcard, callback, originalUrl, backToHome)
                return
            }
            // Native page: the route continues with the enriched bundle.
            callback.onContinue(postcard)
            return
        }
        callback.onContinue(postcard)
    }

    override fun init(context: Context?) {

    }

    /** 跳转h5商详*/
    private fun startH5Product(postcard: Postcard, callback: InterceptorCallback, url: String, backToHome: String) {
        // Without an Activity context no browser is opened, but the route is still interrupted.
        val activity = postcard.context as? Activity
        if (activity != null) {
            val isBackClose = postcard.bundle.getString("isBackClose", "")
            ActivityStartUtil.startWebBrowser(activity, url, isBackClose,-1,backToHome)
        }
        // Interrupting stops the router from also opening the native page.
        callback.onInterrupt(Exception("show h5 product detail page"))
    }
}
