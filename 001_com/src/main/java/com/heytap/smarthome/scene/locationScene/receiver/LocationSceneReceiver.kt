/*
 * Receives scene broadcasts for the six location scene ids and passes them to
 * BaseSceneBroadcastReceiver. When the scene service reports a successful init, the receiver first
 * checks the stored CTA permission. Without it, it may end the process. With it, it initializes
 * the scene SDK once per receiver instance and, on the IO scheduler, subscribes all scenes through
 * LocationSceneManager if none are subscribed yet.
 */
package com.heytap.smarthome.scene.locationScene.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import com.coloros.sceneservice.SceneSDKInit
import com.coloros.sceneservice.sceneprovider.BaseSceneBroadcastReceiver
import com.coloros.sceneservice.sceneprovider.api.SceneAbilityApi
import com.heytap.smarthome.basic.module.BaseApplication
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.ListUtils
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.opensdk.statis.TrackHelper
import com.heytap.smarthome.scene.locationScene.LocationCore.LocationSceneManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask

class LocationSceneReceiver : BaseSceneBroadcastReceiver() {

    override fun getSupportSceneIdList(): List<String> {
        val sceneIdString = "30033,30034,30035,30036,30037,30038"
        // dropLastWhile removes trailing empty strings, of which this fixed string has none, so
        // exactly six ids result.
        val strings = sceneIdString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        val sceneIdList = listOf(*strings.toTypedArray())
        LogUtil.i("LocationSceneManager", "breeno已注册场景事件：$sceneIdList")
        return sceneIdList
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        LogUtil.i(
            "LocationSceneManager",
            "=====================================》onReceive：收到广播开始走breeno库下发...《====================================="
        )

        // The base receiver dispatches the broadcast; this override only adds a log line before
        // it.
        super.onReceive(context, intent)
    }

    /**
     * Guards SDK init so it runs at most once per receiver instance.
     */
    private var mIsFinishInit = false
    override fun sceneServiceInitSuccess() {
        Log.i(
            "LocationSceneManager",
            "sceneServiceInitSuccess: 场景授权成功，开始注册场景事件 isInit:$mIsFinishInit"
        )
        // Without the CTA permission, neither the SDK init nor the subscription runs.
        if (!PrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
            LogUtil.d("LocationSceneManager", "LocationSceneReceiver cta return")
            killProcessIfNeed()
            return
        }
        if (!mIsFinishInit) {
            mIsFinishInit = true
            LogUtil.i(
                "BaseSceneBroadcastReceiver",
                "before SceneSDKInit.init"
            )
            SceneSDKInit.init(AppUtil.getAppContext())
            LogUtil.i("BaseSceneBroadcastReceiver", "before SceneSDKInit.enableLogSwitch")
            SceneSDKInit.enableLogSwitch(true)
        }
        // Observable.just(1) only starts the chain; the real work runs inside the ObservableSource
        // on an IO thread.
        Observable.just(1)
            .flatMap {
                ObservableSource<Any> {
                    // 查询已订阅的场景事件
                    val subscribedSceneList = SceneAbilityApi.getSubscribedSceneList()
                    // Subscribes only when the subscribed list is empty; a partly subscribed list
                    // is left as it is.
                    if (subscribedSceneList.isEmpty()) {
                        LogUtil.i("BaseSceneBroadcastReceiver", "before subscribeAllScene")
                        LocationSceneManager.mLocationSceneManagerInstance.addClient()
                            .subscribeAllScene()
                    } else {
                        LogUtil.i("BaseSceneBroadcastReceiver", "已注册所有场景")
                    }
                }
            }.subscribeOn(Schedulers.io()).subscribe()
    }

    companion object {
        @JvmStatic
        fun killProcessIfNeed() {
            val baseApplication: BaseApplication = AppUtil.getAppContext() as BaseApplication
            // The process is ended only when no activity is on the stack, so a visible UI is never
            // killed here.
            if (ListUtils.isNullOrEmpty(baseApplication.getActivityStackList())) {
                // The kill runs 500 ms later on the Timer thread.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        LogUtil.d("BaseSceneBroadcastReceiver", "killProcessIfNeed")
                        AppUtil.killAllProcess()
                    }
                }, 500)
                // Starts right away, before the delayed kill, so the upload gets that delay to
                // begin.
                TrackHelper.getInstance().startUpload()
            }
        }
    }
}
