/*
 * Prepares cookies for a URL about to open in a web view, and does nothing unless the stored
 * privacy_statu flag is true, which defaults to false.
 */
package com.oppo.store.web.helper

import com.heytap.store.util.HttpUtils
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.platform.tools.ContextGetterUtils

object CookieHelper {
    val TAG: String = "javaClass"

    fun setCookie(url: String?) {
        val statu = SpUtil.getBoolean("privacy_statu", false)
        if (!statu) return
        //设置允许WebViewActivity加载当前url
        HostDomainCenter.allowWebViewActivity(url)
        //设置webview打开h5，刷新cookie
        if (!HttpUtils.isPrivacyUrl(url)) {
            HttpUtils.setDefaultCookieAsync(url,  ContextGetterUtils.getApp())
        }
        // A CCB back URL still gets the default cookie from the step above but no token cookie,
        // and a privacy URL gets neither.
        if (!HttpUtils.isPrivacyUrl(url) && !HttpUtils.isCCBBackUrl(url)) {
            HttpUtils.setCookieWithToken(url,  ContextGetterUtils.getApp())
        }
    }
}
