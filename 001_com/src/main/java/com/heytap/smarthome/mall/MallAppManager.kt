/*
 * Wraps the OStore mall SDK behind a singleton that tracks initialization as none, initializing or
 * finished. initMall is the entry point. On an IO thread it switches the SDK environment, resolves
 * and stores the store channel, and registers a logout listener; then it marks the state finished
 * and runs the caller's callback on the main thread. Other methods pass straight through to OStore
 * or HttpUtils, and isFinishMallInit lets callers check the state. All coroutines share one
 * main-thread scope that onDestroy cancels.
 */
package com.heytap.smarthome.mall

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.mall.presenter.StoreChannelRepository
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.BaseAccountListener
import com.heytap.store.util.HttpUtils
import com.heytap.store.sdk.OStore
import com.heytap.store.splash.ui.StoreHomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MallAppManager {
    /**
     * Moves from SDK_NONE to SDK_INITIALIZING in initMall, and to SDK_FINISH only after the IO
     * work completes; nothing sets it back to SDK_NONE.
     */
    private var storeInitState = SDK_NONE

    /**
     * SupervisorJob keeps one failing child, such as the logout cookie removal, from cancelling
     * the other coroutines in this scope.
     */
    private val scope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    companion object {
        private const val TAG = "MallAppManager"
        private const val SDK_NONE = 0
        private const val SDK_INITIALIZING = 1
        private const val SDK_FINISH = 2
        private var INSTANCE: MallAppManager? = null

        /**
         * 获取单例
         */
        @JvmStatic
        fun getInstance(): MallAppManager {
            // Once INSTANCE is set, calls return it without taking the lock.
            return INSTANCE ?: synchronized(MallAppManager::class.java) {
                INSTANCE = MallAppManager()
                INSTANCE!!
            }
        }
    }

    fun deepLinkInterpreter(context: Activity, policyUrl: String) {
        OStore.getINSTANCE().deepLinkInterpreter(context, policyUrl, null)
    }

    fun createStoreHomeFragment(activity: Activity) : Fragment? {
        return OStore.getINSTANCE().getStoreHomeFragment(activity, false, true, 0)
    }

    fun initMall(onAfterInit: (() -> Unit)?) {
        LogUtil.i(TAG, "initMall callback:$onAfterInit  mIsFinishMallInit:$storeInitState")
        // Already finished: the callback runs synchronously on the caller's thread, and no setup
        // is repeated.
        if (storeInitState == SDK_FINISH) {
            onAfterInit?.invoke()
            return
        }
        storeInitState = SDK_INITIALIZING
        val mainCallback = {
            storeInitState = SDK_FINISH
            onAfterInit?.invoke()
        }
        scope.launch {
            withContext(Dispatchers.IO) {
                LogUtil.i(TAG, "initMall withThread mIsFinishMallInit:$storeInitState")
                val envTest = BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())
                // The test account environment maps to switchEnv(1); any other case maps to
                // switchEnv(0).
                if (envTest) {
                    OStore.getINSTANCE().switchEnv(1)
                } else {
                    OStore.getINSTANCE().switchEnv(0)
                }

                val storeChannelRepository = StoreChannelRepository()
                // A stored non-empty channel wins; a null or empty stored value falls back to
                // DeviceUtil.getNativeChannel(), e.g. "" gives the native channel.
                val channel = PrefUtil.getStoreChannel(AppUtil.getAppContext()) ?.let {
                    it.ifEmpty {
                        DeviceUtil.getNativeChannel()
                    }
                } ?: let {
                    DeviceUtil.getNativeChannel()
                }
                LogUtil.d(TAG, "initMall setStoreChannel $channel")
                storeChannelRepository.setStoreChannel(channel)
                // If the channel handed to this callback differs from the one just set, it
                // replaces it, via a launch on the main scope.
                storeChannelRepository.queryStoreChannel(channel) {
                    scope.launch {
                        if (channel != it) {
                            LogUtil.d(TAG, "store channel changed. reset channel id")
                            storeChannelRepository.setStoreChannel(it)
                        }
                    }
                }

                // On logout, the mall cookies are cleared on an IO thread.
                AccountManager.getInstance()
                    .registerLoginListener(object : BaseAccountListener() {
                        override fun onLogout() {
                            super.onLogout()
                            scope.launch(Dispatchers.IO) {
                                HttpUtils.removeCookie(AppUtil.getAppContext())
                            }
                        }
                    })
            }
            // Runs on Main only after the IO block returns; if scope is cancelled first, this
            // never runs and the state stays SDK_INITIALIZING.
            mainCallback()
        }
    }

    fun removeCookie(context: Context) {
        HttpUtils.removeCookie(context)
    }

    fun isMallHome(curFragment: Fragment?): Boolean {
        return curFragment is StoreHomeFragment
    }

    fun initAfterCTA(application: Application) {
        if (DeviceUtil.hasMall()) {
            LogUtil.i(TAG, "before initMall")
            initMall(null)
        }
    }

    /**
     * 判断mall是否完成初始化
     */
    fun isFinishMallInit(): Boolean {
        LogUtil.d(TAG,"isFinishMallInit mIsFinishMallInit:$storeInitState")
        return storeInitState == SDK_FINISH
    }

    fun onDestroy() {
        LogUtil.d(TAG, "onDestroy $storeInitState")
        // Cancels pending init work; the scope stays cancelled, so initMall calls made after this
        // never reach SDK_FINISH.
        scope.cancel()
    }
}
