package com.oppo.store.web.util

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/** The answer of checkLogin: the signed-in account, or null. */
fun interface CheckLoginCallback {
    fun onResult(userInfo: AccountInfo?)
}

/** Asks the store's account service whether a user is signed in (with needLogin: asks for the sign-in). */
@JvmOverloads
fun checkLogin(needLogin: Boolean, callback: CheckLoginCallback, refresh: Boolean = false) {
    val service = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
    // Without the account service the answer is null at once, with no sign-in asked for.
    if (service == null) {
        callback.onResult(null)
        return
    }
    // A failed or refused login is reported as no user; refresh is passed on to the service.
    service.isLogin(needLogin, object : LoginCallBack {
        override fun loginSuccess(account: AccountInfo) {
            callback.onResult(account)
        }

        override fun loginFailed() {
            callback.onResult(null)
        }
    }, refresh)
}
