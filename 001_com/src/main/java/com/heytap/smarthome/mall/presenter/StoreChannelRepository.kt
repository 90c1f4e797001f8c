/*
 * Picks the OStore channel and restarts the store SDK with it. queryStoreChannel asks the server
 * for a channel and compares it with the caller's current one. A new value is saved to preferences
 * before it is handed to the callback. A missing value or a failed request falls back to the saved
 * preference, or else the device's native channel. setStoreChannel then builds the SDK config on
 * the IO dispatcher, registers the login bridge and user service, runs initSdk and finally syncs
 * the login status.
 */
package com.heytap.smarthome.mall.presenter

import com.alibaba.fastjson.JSON
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.net.NetHelper
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.mall.MallAccountHandle
import com.heytap.smarthome.mall.MallUserService
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.bo.response.other.StoreChannelResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.IReLoginListener
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.sdk.OStore
import com.heytap.store.sdk.SDKConfig
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.login.IHeyTapLoginCallback
import com.heytap.store.usercenter.login.ILoginCallback
import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * OStore 渠道号的查询与设置, 每次设置渠道号都会重新初始化SDK.
 */
class StoreChannelRepository {
    /**
     * Used in the SDK config and in log lines.
     */
    private val appId by lazy { "YOUR_OSTORE_APP_ID" }

    private val requestHttpRx: RequestHttpRx by lazy {
        RequestHttpRx(null)
    }

    /**
     * 通过接口请求 storeChannel 来设置渠道号、 渠道无变化时不回调 [onSetChannel].
     */
    fun queryStoreChannel(storeChannel: String, onSetChannel: (String) -> Unit) {
        // The overridden hooks are named for a request thread, so onSetChannel should not assume
        // it runs on the main thread.
        requestHttpRx.requestData(UrlToNetBeanHelper.Other.getNetBeanConfigurationStoreChannel(), null, object : OnRequestResultThreadDefaultCallback<StoreChannelResponse, StoreChannelResponse>() {
            override fun onThreadData(data: StoreChannelResponse?): StoreChannelResponse {
                // The fallback is worked out on every response, even when the server sends a
                // channel and it goes unused.
                val fetchDBChannel = fetchDBChannel(DeviceUtil.getNativeChannel())
                LogUtil.d(NetHelper.TAG, "StoreChannelResponse：${JSON.toJSONString(data)}")
                val newChannelCode = data?.storeChannel
                val channel: String
                if (newChannelCode != null) {
                    // An unchanged channel returns early, with no preference write and no
                    // callback. For example, with current "A" and response "A", nothing happens.
                    // With response "B", "B" is saved and passed on.
                    if (storeChannel == newChannelCode) {
                        LogUtil.d(TAG, "渠道id无变化，更新中断")
                        return super.onThreadData(data)
                    }
                    PrefUtil.setStoreChannel(AppUtil.getAppContext(), newChannelCode)
                    channel = newChannelCode
                } else {
                    // A null storeChannel in the response, or a null response, still triggers the
                    // callback with the saved or native channel.
                    channel = fetchDBChannel
                }
                LogUtil.d(TAG, "OStore channel id 发生变化，更新初始化")
                onSetChannel.invoke(channel)
                return super.onThreadData(data)
            }

            // On failure the callback always fires with the fallback channel, so the SDK can still
            // be set up without the server.
            override fun onThreadError(responseError: FailedException?) {
                super.onThreadError(responseError)
                LogUtil.d(TAG, " failedReason:$responseError")
                val fetchDBChannel = fetchDBChannel(DeviceUtil.getNativeChannel())
                LogUtil.d(TAG, "OStore onThreadError")
                onSetChannel.invoke(fetchDBChannel)
            }
        })
    }

    /**
     * An empty saved preference counts as unset and yields productVersion. This assumes PrefUtil
     * returns a non-null string.
     */
    private fun fetchDBChannel(productVersion: String): String {
        val dbChannel = PrefUtil.getStoreChannel(AppUtil.getAppContext())
        return if (dbChannel.isNotEmpty()) {
            dbChannel
        } else {
            productVersion
        }
    }

    /**
     * 设置渠道号并调用 [OStore.initSdk] 初始化SDK.
     */
    suspend fun setStoreChannel(channel: String) {
        // This switches to IO, and startStoreChannel switches to IO again, so the nested switch
        // adds no new thread hop.
        withContext(Dispatchers.IO) {
            LogUtil.d(TAG, "setStoreChannel appid=$appId, channel=$channel")
            startStoreChannel(channel)
        }
    }

    private suspend fun startStoreChannel(storeChannel: String) {
        withContext(Dispatchers.IO) {
            LogUtil.d(TAG, "最终设置的渠道为：$storeChannel")
            LogUtil.d(TAG, "appid=$appId, channel=$storeChannel")
            // The config passes CTA check as true and an empty IMEI, along with the chosen channel
            // and appId.
            val build = SDKConfig.Builder()
                    .setContext(AppUtil.getAppContext() as Application)
                    .setCtaCheckPass(true)
                    .setsAppChannel(storeChannel)
                    .setsAppId(appId)
                    .setImei("")
                    .builder()

            // The OStore SDK reads tokens and starts login through this bridge into
            // AccountManager.
            OStore.INSTANCE.registerUserCenter(object : IHeyTapLoginCallback {
                override fun getToken(): String? {
                    return AccountManager.getInstance().token
                }

                // The login result is forwarded to the SDK's callback. The token is read again
                // after a successful login.
                override fun goToLogin(callBack: ILoginCallback<Any?>?) {
                    AccountManager.getInstance().startLogin(object : IReLoginListener {
                        override fun onLoginSuccess() {
                            callBack?.onLoginSuccessed(AccountManager.getInstance().token)
                        }

                        override fun onLoginFail() {
                            callBack?.onLoginFailed()
                        }
                    })
                }

                // When the SDK reports an invalid login, sign-in is handed to MallAccountHandle
                // with the SDK's callback.
                override fun loginInValid(loginCallback: ILoginCallback<Any?>?) {
                    LogUtil.d(TAG, "loginInValid()")
                    MallAccountHandle.instance.reqSignInAccount(loginCallback)
                }
            })
            HTAliasRouter.getInstance().registerService(IStoreUserService::class.java, MallUserService())
            // The user center and user service are registered before initSdk. syncLoginStatus runs
            // only after init.
            OStore.INSTANCE.initSdk(build)
            OStore.INSTANCE.syncLoginStatus()
        }
    }

    companion object {
        private const val TAG = "OStoreChannelRepository"
    }
}
