package com.heytap.smarthome.mall

import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IAccountTokenListener
import com.heytap.smarthome.opensdk.account.IReLoginListener
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * 商城的账号服务(IStoreUserService): 登录状态、登录、账号和token都来自应用的 [AccountManager].
 */
class MallUserService : IStoreUserService {

    /**
     * Returns at once whether a token is held now. The login check reports later through callBack:
     * logged in gives loginSuccess, otherwise needLogin starts the login flow, and without it
     * loginFailed.
     */
    override fun isLogin(needLogin: Boolean, callBack: LoginCallBack?, refresh: Boolean): Boolean {
        AccountManager.getInstance().getUCToken(object : IAccountTokenListener {
            override fun onTokenStatus(tokenEntity: AccountTokenEntity) {
                when {
                    tokenEntity.isLogin -> callBack?.loginSuccess(account)
                    needLogin -> AccountManager.getInstance().startLogin(object : IReLoginListener {
                        override fun onLoginSuccess() {
                            callBack?.loginSuccess(account)
                        }

                        override fun onLoginFail() {
                            callBack?.loginFailed()
                        }
                    })
                    else -> callBack?.loginFailed()
                }
            }
        })
        // This reflects the token held at call time, not the answer of the check above, which
        // comes through the listener.
        return token.isNotEmpty()
    }

    override fun getAccount(): AccountInfo =
        AccountInfo(ssoid = AccountManager.getInstance().ssoId, token = token)

    /**
     * A missing token becomes an empty string, which isLogin counts as not logged in.
     */
    override fun getToken(): String = AccountManager.getInstance().token ?: ""
}
