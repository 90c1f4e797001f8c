/*
 * Handles a device-discovery broadcast by showing either a half-screen activity or a system
 * notification. onReceive stores the context, stops if the CTA permission pref is unset, and reads
 * the show type and device-list JSON from the intent. It then asks AccountManager for a token, and
 * only for a logged-in user. getScanList drops devices the user ignored, and the result goes
 * through a main-looper Handler to showHalf or showNotify. The static alreadyShowHalf flag is set
 * once a half screen opens. It relaxes the early exits that would otherwise call
 * DiscoveryNotifyManger.killProcessIfNeed.
 */
package com.heytap.smarthome.ipc.halfcreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.smarthome.api.autoscan.entity.WifiScanEntity
import com.heytap.smarthome.autoscan.entity.DiscoveryWrapper
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ListUtils
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.NetworkUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.domain.common.Constants
import com.heytap.smarthome.domain.net.DeviceDiscoveryNoCacheTransaction
import com.heytap.smarthome.domain.pref.BigSPUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.lang.reflect.Type

/**
 * 接收设备发现广播，展示半屏或通知
 */
open class DiscoveryNotifyReceiver : BroadcastReceiver() {
    /**
     * Routes by msg.what: SHOW_HALFT goes to showHalf, and any other value goes to showNotify.
     * Non-String payloads are dropped. The UI work runs on the main thread whatever thread sent
     * the message.
     */
    private val handler: Handler by lazy{
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val what = msg.what
                val deviceList = msg.obj
                if (deviceList is String) {
                    if (what == SHOW_HALFT) {
                        showHalf(deviceList)
                    } else {
                        showNotify(deviceList)
                    }
                }
            }
        }
    }
    /**
     * Assigned only in onReceive and only when a non-null context arrives. showHalf and showNotify
     * read it, so calling them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /**
     * 上报通知展示失败的统计
     */
    private fun doStatDiscoveryNotify(failReason: String, listNotify: List<DeviceInfoNotify>, gson: Gson) {
        // Every entry gets the same reason before the list is serialized and recorded together
        // with its size.
        for (notify in listNotify) {
            notify.failReason = failReason
        }
        StatisticsConfigNetworkUtil.recordDiscoverySystemNotify(
            gson.toJson(listNotify), listNotify.size, "2"
        )
    }

    /**
     * 半屏展示时过滤掉已忽略的设备
     */
    private fun getScanList(showType: Int, deviceList: String): String? {
        // Other show types return the JSON unchanged, so notification data is never filtered here.
        if (showType == SHOW_HALFT) {
            val gson = Gson()
            val wrapper = gson.fromJson(deviceList, DiscoveryWrapper::class.java)
            if (!alreadyShowHalf && wrapper == null) {
                LogUtil.d(TAG, "showHalf size null")
                DiscoveryNotifyManger.killProcessIfNeed()
                return null
            }
            // A missing wrapper or an empty device list ends here with null after the process-kill
            // check.
            if (wrapper?.listDevices == null || wrapper.listDevices?.size == 0) {
                LogUtil.d(TAG, "showHalf size null")
                DiscoveryNotifyManger.killProcessIfNeed()
                return null
            }
            // The ignore list is stored as HalfIgnoreBean JSON under SP_IGNORE_DEVICE_KEY.
            val ignoreBeanStr: String? = BigSPUtil.queryValue(SP_IGNORE_DEVICE_KEY)
            LogUtil.d(TAG, "showHalf ignoreBeanStr =$ignoreBeanStr")
            var allList = wrapper.listDevices ?: return null

            // 移除用户已忽略的设备
            if (StringUtil.isNotNullOrEmpty(ignoreBeanStr)) {
                val ignoreBean = gson.fromJson(ignoreBeanStr, HalfIgnoreBean::class.java)
                if (ignoreBean != null && ListUtils.isNotNullOrEmpty(ignoreBean.IgnoreLists)) {
                    // 倒序遍历，删除元素不影响未遍历的下标
                    var index = allList.size - 1
                    // Example: devices [A, B, C] with ignore list [B]. Index 2 keeps C, index 1
                    // removes B, index 0 keeps A, leaving [A, C].
                    while (index >= 0) {
                        val bo = allList[index]
                        // A device whose key is null or empty never matches, so it is always kept.
                        val tmpKey: String? = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(bo)
                        val ignoreLists: List<String>? = ignoreBean.IgnoreLists
                        if (ignoreLists != null) {
                            val findKeyList: MutableList<String> = ArrayList()
                            for (localKy in ignoreLists) {
                                if (!StringUtil.isNotNullOrEmpty(tmpKey)) {
                                    continue
                                }
                                if (tmpKey == localKy) {
                                    findKeyList.add(localKy)
                                }
                            }
                            for (item in findKeyList) {
                                LogUtil.d(TAG, "find ignoreKey")
                                // Each match removes the element at the current index.
                                allList.removeAt(index)
                            }
                        }
                        index--
                    }
                }
            }
            // When a half screen was already shown, an empty list is still serialized and
            // returned, so it is passed on rather than ending the process.
            if (!alreadyShowHalf && allList.size == 0) {
                LogUtil.d(TAG, "showHalf size null2")
                DiscoveryNotifyManger.killProcessIfNeed()
                return null
            }
            // The filtered list is written back into the parsed wrapper, so the wrapper's other
            // fields survive re-serialization.
            wrapper.listDevices = allList
            return gson.toJson(wrapper)
        } else {
            return deviceList
        }
    }

    /** 展示半屏 */
    fun showHalf(deviceList: String) {
        LogUtil.d(TAG, "strat show Half")
        // This flag is static and is never reset in this class. Once set, it stays true for the
        // rest of the process, across receiver instances.
        alreadyShowHalf = true
        val intent = Intent()
        intent.setClass(mContext, HalfScreenDeviceFindActivity::class.java)
        intent.putExtra(HalfScreenDeviceFindActivity.EXTRA_BREENO_FIND_NEW_DEVICES, deviceList)
        intent.putExtra(EXTRA_DATA_FROM_WHERE, EXTRA_DATA_FROM_OAF)
        // Required because the start comes from a receiver context rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }

    /** 展示通知 */
    fun showNotify(deviceList: String) {
        try {
            val gson = Gson()
            // A TypeToken keeps the generic element type, so Gson builds WifiScanEntity objects
            // and not maps.
            val type: Type = object : TypeToken<List<WifiScanEntity?>?>() {}.type
            val infoList = gson.fromJson<List<WifiScanEntity>>(deviceList, type)
            val listNotifyFromWifiList = DiscoveryNotifyManger.getListNotifyFromWifiList(infoList)
            StatisticsConfigNetworkUtil.recordDiscoverySystemNotifyReceive(
                gson.toJson(listNotifyFromWifiList))
            // The manager keeps this list for later steps of the discovery flow.
            DiscoveryNotifyManger.getInstance().setScanList(listNotifyFromWifiList)
            // 失败原因：1 通知未开启，2 网络不可用
            var failReason = ""
            val notification = NotificationManagerCompat.from(AppUtil.getAppContext())
            if (!notification.areNotificationsEnabled()) {
                failReason = "1"
            } else if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                failReason = "2"
            }

            // The filtering request runs when nothing blocks the notification, or when a half
            // screen was already shown. Otherwise the failure is recorded and the process may be
            // ended.
            if (alreadyShowHalf || TextUtils.isEmpty(failReason)) {
                DeviceDiscoveryNoCacheTransaction.deviceFilterDiscovery(
                    mContext,
                    Constants.IGNORE_TYPE_NOMORE_REMAND,
                    deviceList,
                    DiscoveryNotifyManger.getInstance().getListener()
                )
            } else {
                doStatDiscoveryNotify(failReason, listNotifyFromWifiList, gson)
                LogUtil.d(TAG, "showNotify failReason null")
                DiscoveryNotifyManger.killProcessIfNeed()
            }
        } catch (e: Throwable) {
            LogUtil.d(TAG, "onReceive Throwable:" + e.message)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent)
        // Without the CTA permission pref nothing is parsed or shown.
        if (!PrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
            LogUtil.d(TAG, "未过CTA直接return")
            DiscoveryNotifyManger.killProcessIfNeed()
            return
        }
        try {
            if (context != null) {
                mContext = context
            }
            LogUtil.d(TAG, "onReceive")
            // A null intent ends the flow only before any half screen. Afterwards it continues
            // with showType -1 and an empty list.
            if (!alreadyShowHalf && intent == null) {
                LogUtil.d(TAG, "intent = null")
                DiscoveryNotifyManger.killProcessIfNeed()
                return
            }
            var showType = -1
            var deviceList = ""
            if (intent != null) {
                try {
                    showType = intent.getIntExtra(EXTRY_KEY_SHOW_TYPE, -1)
                    // Kotlin's nullable toString turns a missing extra into the text "null", not
                    // an empty string.
                    deviceList = intent.getStringExtra(EXTRY_KEY_DEVICE_LIST).toString()
                } catch (e: Exception) {
                    LogUtil.d(TAG, "getIntExtra Exception")
                }
            }
            LogUtil.d(TAG, "showType=$showType")
            LogUtil.d(TAG, "deviceList=$deviceList")
            // The token callback decides everything: only a logged-in user gets filtering and
            // display, and anyone else triggers the kill check.
            AccountManager.getInstance().getUCToken { entity ->
                if (entity.isLogin) {
                    LogUtil.d(TAG, "user is login")
                    val finalScanList = getScanList(showType, deviceList)
                    if (StringUtil.isNotNullOrEmpty(finalScanList)) {
                        val message = Message.obtain()
                        // showType becomes msg.what, so the handler's routing depends directly on
                        // the intent's show_type extra.
                        message.what = showType
                        message.obj = finalScanList
                        handler.sendMessage(message)
                    } else {
                        LogUtil.d(TAG, "scanList is null")
                        // 已展示过半屏时不结束进程
                        if (!alreadyShowHalf) {
                            DiscoveryNotifyManger.killProcessIfNeed()
                        }
                    }
                } else {
                    LogUtil.d(TAG, "user not login  return")
                    DiscoveryNotifyManger.killProcessIfNeed()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gson target for the stored ignore list. The property name must match the JSON key
     * "IgnoreLists".
     */
    class HalfIgnoreBean {
        var IgnoreLists: List<String>? = null
    }

    companion object {
        const val SP_IGNORE_DEVICE_KEY = "IgnoreDeviceKey"
        private const val TAG = "DiscoveryNotifyReceiver-ScanAp"
        /**
         * Shared by all receiver instances in the process, because it lives in the companion
         * object.
         */
        var alreadyShowHalf = false

        private const val EXTRY_KEY_SHOW_TYPE = "show_type"

        /** show_type 的取值 */
        private const val SHOW_HALFT = 1
        /**
         * The handler compares msg.what only against SHOW_HALFT, so this value is not what routes
         * to showNotify.
         */
        private const val SHOW_NOTIFY = 2

        private const val EXTRY_KEY_DEVICE_LIST = "scanlist"
        /**
         * Extra key read by HalfScreenDeviceFindActivity. showHalf always sends
         * EXTRA_DATA_FROM_OAF with it.
         */
        const val EXTRA_DATA_FROM_WHERE = "extra_data_from_where"
        const val EXTRA_DATA_FROM_OAF = 1
        const val EXTRA_DATA_FROM_BREENO = 2
    }
}
