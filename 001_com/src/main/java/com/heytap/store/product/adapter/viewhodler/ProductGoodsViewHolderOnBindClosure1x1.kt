/*
 * Stateless link-click handler that opens a link through DeepLinkInterpreter, using the view's
 * context as an Activity. It does nothing when the link is empty or the view or its context is
 * null.
 */
package com.heytap.store.product.adapter.viewhodler

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.product.util.SpannableStringBuilderUtil

object ProductGoodsViewHolderOnBindClosure1x1 : SpannableStringBuilderUtil.onClick {

    override fun onClick(view: View?, link: String?) {
        if (!TextUtils.isEmpty(link) && view != null && view.context != null) {
            val interpreter = DeepLinkInterpreter(link)
            interpreter.operate(view.context as Activity, null)
        }
    }
}
