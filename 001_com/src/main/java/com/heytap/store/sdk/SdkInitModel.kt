/*
 * Runs the store SDK's one-time startup. It fills GlobalParams, loads device info and sets up the
 * network proxy first, then asks the server for the app key in the background. Last, it posts a
 * main-thread block that sets up statistics, checks the login state and registers for login and
 * logout broadcasts. startSdk and the login paths share GlobalParams and the statistics login
 * state, and the isInit and isInitSuccess flags record progress. The order matters: getAppSecret
 * reads the GlobalParams values that initGlobalParams writes and uses the networkProxy that
 * initNetworkManager sets up.
 */
package com.heytap.store.sdk

import android.content.Context
import android.text.TextUtils
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.base.core.http.ResponseLoginCheck
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.thread.MainLooper
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.http.StoreHttpClient
import com.heytap.store.http.api.AdApiService
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.UserInfo
import com.heytap.store.sdk.hook.WifiManagerProxy
import com.heytap.store.usercenter.OStoreUserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SdkInitModel {

    /**
     * Guards startSdk so later calls return at once, even if an earlier call is still running or
     * stopped partway.
     */
    var isInit = false
    /**
     * Becomes true only at the end of the posted main-thread block, so for a while after startSdk
     * returns, isInit is true while this is still false.
     */
    var isInitSuccess = false

    /**
     * 执行初始化
     */
    fun startSdk(context: Context) {
        if (isInit) {
            return
        }
        // The flag is set before any work, so if a later step throws, the next startSdk call still
        // returns early and does not retry.
        isInit = true

        //初始化wifi相关操作
        WifiManagerProxy.hookWifiManager(context)

        //初始化请求参数
        initGlobalParams(context)
        //初始化设备信息
        DeviceInfoUtil.initDeviceInfo(context, true)
        //初始化网络框架
        initNetworkManager()

        AppConfig.getInstance().appConfig

        //获取服务端加密key
        getAppSecret()

        // The posted block runs after startSdk has returned, so statistics setup, the login check
        // and receiver registration happen later than the synchronous steps above.
        MainLooper.getMainHandler().post {
            //初始化统计
            StorePlatformInit.initSensor(context)
            //检测登录状态
            checkLogin()

            //注册登录，退出广播接收
            OStoreUserCenterProxy.getInstance()
                .registerLoginReceiver({
                    //已登录
                    bindingUserId()
                }, {
                    //退出登录
                    StatisticsUtil.login("")
                })

            // Set only after all the calls above in this block have returned without throwing.
            isInitSuccess = true
        }

    }


    /**
     * 初始化请求参数
     * context： Context
     *
     */
    private fun initGlobalParams(context: Context) {
        // getAppSecret sends these values as its request arguments. APP_CHANNEL and CHANNEL both
        // take the same sAppChannel value.
        GlobalParams.APP_ID = OStore.INSTANCE.sAppId
        GlobalParams.APP_CHANNEL = OStore.INSTANCE.sAppChannel
        GlobalParams.CHANNEL = OStore.INSTANCE.sAppChannel
        GlobalParams.IMEI = OStore.INSTANCE.imei
        GlobalParams.CLIENT_PACKAGE_NAME = context.packageName
        // The client version and APK version are fixed strings here rather than values read from
        // the installed package.
        GlobalParams.CLIENT_VERSION_CODE = "400100"
        GlobalParams.APK_VERSION = "400100"
    }

    /**
     * 初始化网络框架
     */
    private fun initNetworkManager() {
        val okHttpBuilder = StoreHttpClient.createClient().newBuilder()
        // startSdk calls this before getAppSecret, which gets its AdApiService from this same
        // networkProxy.
        HTStoreFacade.getInstance().networkProxy.init(UrlConfig.ENV.serverApiHost, okHttpBuilder, ResponseLoginCheck)
    }

    /**
     * 检测登录状态
     */
    private fun checkLogin() {

        //检测登录
        OStoreUserCenterProxy.getInstance().isLogin(false, object : ILoginCallback<String> {
            // After a successful login check, marks statistics as logged in, binds the user id,
            // then fetches the switch.
            override fun onLoginSuccessed(info: String?) {
                //设置用户统计
                StatisticsUtil.changeLoginState(true)
                bindingUserId()
                getAppSwitch()
            }

            override fun onLoginFailed() {
                // Both callbacks request the app switch, so it is fetched whatever the login
                // result.
                getAppSwitch()
            }
        })
    }

    /**
     * 获取商城的开关
     */
    internal fun getAppSwitch() {
        // The switch callback is empty, so this caller does nothing with the result.
        AppConfig.getInstance().getAppSwitch { }
    }

    /**
     * 获取服务端加密key
     */
    private fun getAppSecret() {
        val adApiService = HTStoreFacade.getInstance().networkProxy.getApiService(AdApiService::class.java)
        // The request runs on the IO scheduler and its result arrives on the main thread. APP_KEY
        // changes only when msg is non-empty, so a null or empty reply keeps the previous key.
        adApiService.getAppSecret(GlobalParams.APP_ID, GlobalParams.APP_CHANNEL, GlobalParams.CLIENT_PACKAGE_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<Operation>() {
                override fun onSuccess(result: Operation?) {
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        GlobalParams.APP_KEY = result.msg
                    }
                }
            })
    }

    /**
     * 绑定用户id
     */
    fun bindingUserId() {
        // Reached from checkLogin and from the login broadcast. A non-empty oid logs that id into
        // statistics, and a failure logs statistics out. A success with a null result or empty oid
        // changes neither.
        HTStoreFacade.getInstance().networkProxy.getApiService(AdApiService::class.java)
            .openAvatar
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<UserInfo>() {
                override fun onSuccess(result: UserInfo?) {
                    if (result != null && !TextUtils.isEmpty(result.oid)) {
                        StatisticsUtil.login(result.oid)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    StatisticsUtil.logout()
                }
            })

    }


}
