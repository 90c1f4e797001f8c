/*
 * Same login-success path as the variant that passes 1, but it calls creatOrder with 0. Nothing
 * happens when the fragment is detached or the login fails.
 */
package com.heytap.store.product.ui

import com.heytap.store.usercenter.login.ILoginCallback

class ProductDetailFragmentNoFastClickListenerOnNoFastClickInlinedLetLambda1x3(fragment: ProductDetailFragment) : ILoginCallback<String> {

    private val fragment: ProductDetailFragment = fragment

    override fun onLoginSuccessed(s: String?) {
        if (fragment.isAdded) {
            fragment.setDialog(false)
            fragment.creatOrder(0)
        }
    }

    override fun onLoginFailed() {}
}
