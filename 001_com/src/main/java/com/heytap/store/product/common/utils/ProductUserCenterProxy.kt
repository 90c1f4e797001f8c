package com.heytap.store.product.common.utils

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

// the account service the host has registered by now (it may register it after a first product page was open)
private val userCenterProxy: IStoreUserService? get() = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)

fun getToken(): String {
    // Empty string when no account service is registered or it has no token.
    return userCenterProxy?.token?:""
}

fun isLoginAsync(needLogin: Boolean,
                 loginSuccess: () -> Unit = {},
                 loginFailed: () -> Unit = {}) {
    // Without a registered service neither callback runs, so callers must not wait on one.
    userCenterProxy?.isLogin(needLogin, object : LoginCallBack {
        override fun loginSuccess(account: AccountInfo) {
            loginSuccess.invoke()
        }

        override fun loginFailed() {
            loginFailed.invoke()
        }
    }, false)
}
