/*
 * Login callback that, after a successful login, opens the cart page deep link from the fragment's
 * detail form. It does so only while the fragment is added, the link is non-empty and an activity
 * is present. A failed login does nothing.
 */
package com.heytap.store.product.ui

import android.text.TextUtils
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.usercenter.login.ILoginCallback

class ProductDetailFragmentNoFastClickListenerOnNoFastClickInlinedLetLambda1x1(fragment: ProductDetailFragment) : ILoginCallback<String> {

    private val fragment: ProductDetailFragment = fragment

    override fun onLoginSuccessed(s: String?) {
        if (fragment.isAdded) {
            if (!TextUtils.isEmpty(fragment.detailForm?.cartListPage) && fragment.activity != null) {
                DeepLinkInterpreter(fragment.detailForm?.cartListPage).operate(fragment.activity, null)
            }
        }
    }

    override fun onLoginFailed() {}
}
