/*
 * Bridges a mall login request to the app's account sign-in. reqSignInAccount acts only while
 * currentFragmentIsStoreFragment is true and asks AccountManager to sign in. It maps the listener
 * result onto the ILoginCallback, reporting success only when a non-null token arrives.
 */
package com.heytap.smarthome.mall

import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IGetAccountListener
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity
import com.heytap.store.usercenter.login.ILoginCallback

private const val TAG = "MallAccountHandle"

class MallAccountHandle {

    /**
     * Must be set true by the caller before reqSignInAccount; otherwise requests are dropped
     * without calling the callback at all.
     */
    var currentFragmentIsStoreFragment = false

    fun reqSignInAccount(loginCallback: ILoginCallback<Any?>?) {
        if (!currentFragmentIsStoreFragment) {
            LogUtil.d(TAG, "not in the mall page")
            return
        }

        LogUtil.d(TAG, "show account invalid dialog")
        AccountManager.getInstance()
            .reqSignInAccount(object : IGetAccountListener {
                override fun onGetAccountFail(code: Int) {
                    loginCallback?.onLoginFailed()
                }

                override fun onGetAccountSuccess(infoEntity: AccountInfoEntity?) {
                    if (infoEntity != null && infoEntity.token != null) {
                        loginCallback?.onLoginSuccessed(infoEntity.token as Any)
                    } else {
                        loginCallback?.onLoginFailed()
                    }
                }
            })
    }

    companion object {
        /**
         * Replaceable shared instance; only its setter is synchronized.
         */
        var instance: MallAccountHandle = MallAccountHandle()
            @Synchronized set
    }
}
