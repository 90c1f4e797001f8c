/*
 * Passes a link, an optional interceptor and extras from the given Activity to
 * DeeplinkHelper.navigation; the interpreter parameter becomes the interceptor.
 */
package com.heytap.store.homemodule.utils

import android.app.Activity
import android.os.Bundle
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.interceptor.IInterceptor

/**
 * 通过 [link] 跳转目标界面
 */
fun jumpDeepLink(
    context: Activity,
    link: String?,
    interpreter: IInterceptor? = null,
    bundle:Bundle? = null
) {
    DeeplinkHelper.navigation(
        context = context,
        url = link,
        interceptor = interpreter,
        extras = bundle,
    )
}
