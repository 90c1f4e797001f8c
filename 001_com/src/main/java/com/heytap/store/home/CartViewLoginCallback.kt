/*
 * Handles the login result for the cart button. On success it runs the fragment's cartViewJumpUrl
 * through DeepLinkInterpreter from the fragment's activity, and a failed login does nothing.
 */
package com.heytap.store.home

import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.usercenter.login.ILoginCallback

class CartViewLoginCallback internal constructor(private val listener: StoreHomeFragmentUpdateCartViewClosure4) : ILoginCallback<String> {

    override fun onLoginSuccessed(userInfo: String?) {
        DeepLinkInterpreter(listener.fragment.cartViewJumpUrl).operate(listener.fragment.activity, null)
    }


    override fun onLoginFailed() {

    }
}
