package com.heytap.store.product.common.utils

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

private val userCenterProxy: IStoreUserService? by lazy { HTAliasRouter.getInstance().getService(IStoreUserService::class.java) }

fun getToken(): String {
    return userCenterProxy?.token?:""
}

fun isLoginAsync(needLogin: Boolean,
                 loginSuccess: () -> Unit = {},
                 loginFailed: () -> Unit = {}) {
    userCenterProxy?.isLogin(needLogin, object : LoginCallBack {
        override fun loginSuccess(account: AccountInfo) {
            loginSuccess.invoke()
        }

        override fun loginFailed() {
            loginFailed.invoke()
        }
    }, false)
}
