/*
 * Opens store pages from the app. Each entry point asks MallAppManager to initialise the store and
 * makes the store SDK call inside the completion callback, so the SDK is reached only after setup.
 * The orders page opens with a slide animation. The link path first checks that a store exists and
 * records a statistics event, then hands the link to the store's deep-link interpreter, whose
 * navigation callbacks only log.
 */
package com.heytap.smarthome.mall.jump

import android.app.Activity
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.mall.MallAppManager
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil
import com.heytap.smarthome.storerouter.R
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.heytap.store.sdk.OStore
import kotlin.jvm.JvmStatic

object JumpStoreUtil {

    private const val TAG = "JumpStoreUtil"

    /**
     * 跳转商城"我的订单"界面。
     */
    @JvmStatic
    fun jumpMallOrdersActivity(activity: Activity?) {
        LogUtil.d(TAG, "jumpMallOrdersActivity")

        MallAppManager.getInstance().initMall {
            LogUtil.d(TAG, "jump to orders page.")
            // The activity may be null here; it is passed through to the SDK as is, and the slide
            // transition is applied only when it is non-null.
            OStore.INSTANCE.startOrderPageActivity(activity)
            activity?.apply {
                overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit)
            }
        }
    }

    /**
     * 通过商城解析链接跳转，商城可用且activity非空时返回true
     * @param activity Activity?
     * @param jumpFrom String? 跳转界面
     * @param utm String?
     * @param data String?
     * @param link String? 链接
     */
    @JvmStatic
    fun jumpStore(activity: Activity?, jumpFrom: String?, utm: String?, data: String?,
                  link: String?): Boolean {
        // If there is no store or no activity, nothing is recorded or initialised and the method
        // returns false.
        if (DeviceUtil.hasMall() && activity != null) {
            // This is recorded before initialisation, so the jump is counted even if the store
            // never resolves the link.
            StatisticsUserUtil.recordJumpApp(utm, "9005", data, link)
            // The link is interpreted only once initMall calls back, but true is returned right
            // away, so the result means the jump was requested, not that a page was found.
            MallAppManager.getInstance().initMall {
                OStore.INSTANCE.deepLinkInterpreter(activity, link, object :
                    NavigationCallback {
                    // None of these callbacks changes the returned value or the navigation
                    // outcome; they only log the postcard tag.
                    override fun onFound(postcard: Postcard) {
                        LogUtil.d(TAG, "store callcack-onFound-tag=${postcard.tag}")
                    }

                    override fun onLost(postcard: Postcard) {
                        LogUtil.d(TAG, "store callcack-onLost-tag=${postcard.tag}")
                    }

                    override fun onArrival(postcard: Postcard) {
                        LogUtil.d(TAG, "store callcack-onArrival-tag=${postcard.tag}")
                    }

                    override fun onInterrupt(postcard: Postcard) {
                        LogUtil.d(TAG, "store callcack-onInterrupt-tag=${postcard.tag}")
                    }
                })
            }
            return true
        } else {
            return false
        }
    }
}
