/*
 * Click listener that asks UserCenterProxy for login status, passing a CartViewLoginCallback that
 * holds this listener and its fragment.
 */
package com.heytap.store.home

import android.view.View
import com.heytap.store.usercenter.UserCenterProxy

internal class StoreHomeFragmentUpdateCartViewClosure4(val fragment: StoreHomeFragment) : View.OnClickListener {


    override fun onClick(v: View?) {
        UserCenterProxy.getInstance().isLogin(true, CartViewLoginCallback(this))
    }
}
