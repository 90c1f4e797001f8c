/*
 * Receives location scene events from the scene service through an IClient callback, checks login
 * and version support, and then turns each of six event ids into a scene run through
 * LocationTriggerManager. Timestamps read from and written to LocationSceneTriggerHandlerImp
 * decide between a plain arrival scene and a combined leave-then-arrive scene, and they hold back
 * repeats that come within 30 minutes. The manager also subscribes to the six event ids and
 * registers or removes its client. It maps byte subtype codes to localized descriptions, where the
 * setting-based lookup only applies when the user profile holds the needed home or company address
 * and Wi-Fi name. The single instance comes from a lazy, synchronized companion getter, and events
 * only arrive once addClient has registered mIClient.
 */
package com.heytap.smarthome.scene.locationScene.LocationCore

import android.os.Bundle
import com.coloros.sceneservice.SceneSDKInit
import com.coloros.sceneservice.dataprovider.api.DataAbilityApi
import com.coloros.sceneservice.dataprovider.bean.UserProfileInfo
import com.coloros.sceneservice.sceneprovider.api.CallResult
import com.coloros.sceneservice.sceneprovider.api.IClient
import com.coloros.sceneservice.sceneprovider.api.SceneAbilityApi
import com.coloros.sceneservice.sceneprovider.listener.SceneSubscribeListener
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.scene.locationScene.receiver.LocationSceneReceiver
import com.heytap.smarthome.scenerouter.R
import java.util.Date

/**
 * The constructor is private, so code outside the class reaches it only through
 * mLocationSceneManagerInstance.
 */
open class LocationSceneManager private constructor() {

    /**
     * One fixed callback object, so that addClient and removeClient pass SceneSDKInit the same
     * instance.
     */
    private val mIClient: IClient = object : IClient {
        override fun handleSceneEvent(sceneEventId: Int, sceneData: Bundle?) {
            LogUtil.i(TAG, "收到位置感知场景: sceneEventId ======> $sceneEventId")
            // Dispatch happens inside the token callback, so the login state is known before any
            // scene is considered; a logged-out user or an unsupported version ends in
            // killProcessIfNeed instead.
            AccountManager.getInstance().getUCToken { accountTokenEntity ->
                if (accountTokenEntity.isLogin) {
                    LogUtil.i(TAG, "开始事件分发...")
                    if (LocationSceneUtil.isSupportBreenoLocationSceneTriggerByVersionCode()) {
                        this@LocationSceneManager.handleSceneEvent(sceneEventId)
                    } else {
                        LogUtil.i(TAG, "经以上检查,该版本不支持场景触发...")
                        LocationSceneReceiver.killProcessIfNeed()
                    }
                } else {
                    LogUtil.i(TAG, "用户未登录，无需触发任何事件")
                    LocationSceneReceiver.killProcessIfNeed()
                }
            }
        }
    }

    /**
     * The leave-company state is saved through the handler before the scene runs.
     */
    private fun executeLeaveCompanyTask() {
        //离开公司缓存状态，执行离开公司联动
        LocationSceneTriggerHandlerImp.getInstance().saveOrUpdateLeaveCompany()
        LocationTriggerManager.getLocationTriggerManager().executeScene(LEAVE_COMPANY.toInt())
    }

    /**
     * Saves the leave-home state, runs the leave-home scene, then sends the leave-home
     * notification request with the same subtype code.
     */
    private fun executeLeaveHomeTask() {
        //离开家缓存状态，执行离开家联动
        LocationSceneTriggerHandlerImp.getInstance().saveOrUpdateLeaveHome()
        LocationTriggerManager.getLocationTriggerManager().executeScene(LEAVE_HOME.toInt())
        //离开家通知
        LocationTriggerManager.getLocationTriggerManager()
            .executeLeaveHomeNotificationRequest(LEAVE_HOME.toInt())
    }

    /**
     * Maps an SDK event id to one scene. Each time window is built from today's date with minutes
     * and seconds cleared, and each case sets its own hours. Date normalizes values that are out
     * of range, so hours = 24 gives 00:00 of the next day. Event ids outside 30033–30038 match no
     * case and do nothing.
     */
    private fun handleSceneEvent(sceneEventId: Int) {
        val currentDate = Date()
        var mStartTime = Date()
        mStartTime.minutes = 0
        mStartTime.seconds = 0
        var mEndTime = Date()
        mEndTime.minutes = 0
        mEndTime.seconds = 0
        // Both leave timestamps are read once here; a value of 0L is taken to mean there is no
        // recorded leave, and the code then goes straight to the plain arrival scene.
        val leaveHome = LocationSceneTriggerHandlerImp.getInstance().leaveHomeTimeMulite
        val leaveCompany = LocationSceneTriggerHandlerImp.getInstance().leaveCompanyTimeMulite
        var leaveCompanyEndDate = Date()
        var leaveHomeEndDate = Date()
        when (sceneEventId) {
            //到达家
            30033 -> {
                // Evening window, 17:00 today to midnight.
                mStartTime.hours = 17
                mEndTime.hours = 24
                if (leaveCompany == 0L) {
                    toHome()//到达家 联动
                } else {
                    val isInStartEndTimeQuantum =
                        LocationSceneUtil.belongCalendar(currentDate, mStartTime, mEndTime)
                    leaveCompanyEndDate.time = leaveCompany
                    val isLeavaCompanyInStartEndQuantum =
                        LocationSceneUtil.belongCalendar(leaveCompanyEndDate, mStartTime, mEndTime)
                    // The combined scene needs all four checks: now is in the window, the leave
                    // time is in the window, compareDate(now, leave) holds, and isInDesignTime
                    // gets a span of 2*60*60*1000 = 7,200,000 ms (two hours). If any check fails,
                    // the event falls back to the plain arrival scene.
                    if (isInStartEndTimeQuantum && isLeavaCompanyInStartEndQuantum &&
                        LocationSceneUtil.compareDate(currentDate, leaveCompanyEndDate) &&
                        LocationSceneUtil.isInDesignTime(currentDate, leaveCompanyEndDate, 2 * 60 * 60 * 1000L)
                    ) {
                        leaveCompanyToHome()//离开公司到家联动
                    } else {
                        toHome()//到达家 联动
                    }

                }
            }
            //到达公司
            30034 -> {
                // Morning window, 05:00 to 12:00, used for both company arrival events.
                mStartTime.hours = 5
                mEndTime.hours = 12
                if (leaveHome == 0L) {
                    toCompany()//到达公司 联动
                } else {
                    val isInStartEndTimeQuantum =
                        LocationSceneUtil.belongCalendar(currentDate, mStartTime, mEndTime)
                    leaveHomeEndDate.time = leaveHome
                    val isLeavaHomeInStartEndQuantum =
                        LocationSceneUtil.belongCalendar(leaveHomeEndDate, mStartTime, mEndTime)
                    if (isInStartEndTimeQuantum && isLeavaHomeInStartEndQuantum &&
                        LocationSceneUtil.compareDate(currentDate, leaveHomeEndDate) &&
                        LocationSceneUtil.isInDesignTime(currentDate, leaveHomeEndDate, 2 * 60 * 60 * 1000L)
                    ) {
                        leaveHomeToCompany()//离开家到达公司联动
                    } else {
                        toCompany()//到达公司 联动
                    }
                }
            }
            //到达家附近
            30035 -> {
                mStartTime.hours = 17
                mEndTime.hours = 24
                if (leaveCompany == 0L) {
                    // Throttle: the time since the last home-nearby run must be over 1,800,000 ms
                    // (30 minutes). For example, a last run at 18:00 and an event at 18:20 gives
                    // 1,200,000 ms, so nothing runs; at 18:31 it gives 1,860,000 ms, so the scene
                    // runs. A stored value of 0 gives a very large difference, so the scene runs.
                    var toHomeNearBy = currentDate.time - (LocationSceneTriggerHandlerImp.getInstance().toHomeNearbyTimeMulite)
                    if (toHomeNearBy > 30 * 60 * 1000L) {
                        toHomeAround()//到家附近、离开公司后到达家附近 场景
                    } else {
                        LogUtil.i(TAG, "距离上次触发不足半小时，不执行 到达家附近、离开公司后到达家附近 场景")
                    }
                } else {
                    val isInStartEndTimeQuantum =
                        LocationSceneUtil.belongCalendar(currentDate, mStartTime, mEndTime)
                    leaveCompanyEndDate.time = leaveCompany
                    val isLeavaCompanyInStartEndQuantum =
                        LocationSceneUtil.belongCalendar(leaveCompanyEndDate, mStartTime, mEndTime)
                    // The combined nearby scene has its own 30-minute throttle with its own
                    // timestamp, kept apart from the plain nearby throttle.
                    val leaveCompanyToHomeNearby = currentDate.time -
                            (LocationSceneTriggerHandlerImp.getInstance().leaveCompanyToHomeNearbyMulite) > 30 * 60 * 1000L
                    if (isInStartEndTimeQuantum && isLeavaCompanyInStartEndQuantum &&
                        LocationSceneUtil.compareDate(currentDate, leaveCompanyEndDate) &&
                        leaveCompanyToHomeNearby &&
                        LocationSceneUtil.isInDesignTime(currentDate, leaveCompanyEndDate, 2 * 60 * 60 * 1000L)
                    ) {
                        leaveCompanyToHomeAround()//离开公司后到达家附近 场景
                    } else {
                        // Fallback when the combined checks fail: the plain nearby scene, still
                        // under its own 30-minute throttle.
                        var toHomeNearBy =
                            currentDate.time - (LocationSceneTriggerHandlerImp.getInstance().toHomeNearbyTimeMulite)
                        if (toHomeNearBy > 30 * 60 * 1000L) {
                            toHomeAround()//到家附近、离开公司后到达家附近 场景
                        } else {
                            LogUtil.i(TAG, "距离上次触发不足半小时，不执行 到达家附近、离开公司后到达家附近 场景")
                        }
                    }
                }
            }
            //到达公司附近
            30036 -> {
                // Same morning window as the company arrival case.
                mStartTime.hours = 5
                mEndTime.hours = 12
                if (leaveHome == 0L) {
                    val toCompanyNearby =
                        currentDate.time - (LocationSceneTriggerHandlerImp.getInstance().toCompanyNearbyTimeMulite)
                    if (toCompanyNearby > 30 * 60 * 1000L) {
                        toCompanyNearby()//到公司附近、离开家后到达公司附近 场景
                    } else {
                        LogUtil.i(TAG, "距离上次触发不足半小时，不执行 到达公司附近、离开家后到达公司附近 场景")
                    }
                } else {
                    val isInStartEndTimeQuantum =
                        LocationSceneUtil.belongCalendar(currentDate, mStartTime, mEndTime)
                    leaveHomeEndDate.time = leaveHome
                    val isLeavaHomeInStartEndQuantum =
                        LocationSceneUtil.belongCalendar(leaveHomeEndDate, mStartTime, mEndTime)
                    // Same rule as the home side: leave-home-to-company-nearby runs at most once
                    // per 30 minutes, counted from its own timestamp.
                    val leaveHomeToCompanyNearby = currentDate.time -
                            (LocationSceneTriggerHandlerImp.getInstance().leaveHomeToCompanyNearbyMulite) > 30 * 60 * 1000L
                    if (isInStartEndTimeQuantum && isLeavaHomeInStartEndQuantum &&
                        LocationSceneUtil.compareDate(currentDate, leaveHomeEndDate) &&
                        leaveHomeToCompanyNearby &&
                        LocationSceneUtil.isInDesignTime(currentDate, leaveHomeEndDate, 2 * 60 * 60 * 1000L)
                    ) {
                        leaveHomeToCompanyNearby()//离开家后到达公司附近 场景
                    } else {
                        // When the combined checks fail, the plain company-nearby scene runs,
                        // under its own throttle.
                        val toCompanyNearby =
                            currentDate.time - (LocationSceneTriggerHandlerImp.getInstance().toCompanyNearbyTimeMulite)
                        if (toCompanyNearby > 30 * 60 * 1000L) {
                            toCompanyNearby()//到公司附近、离开家后到达公司附近 场景
                        } else {
                            LogUtil.i(TAG, "距离上次触发不足半小时，不执行 到达公司附近、离开家后到达公司附近 场景")
                        }
                    }
                }
            }
            //离开家
            30037 -> {
                // Throttle on leave events: the difference from the stored leave-home time must be
                // over 30 minutes before executeLeaveHomeTask runs again.
                var leaveHomeNear =
                    currentDate.time - (LocationSceneTriggerHandlerImp.getInstance().leaveHomeTimeMulite)
                if (leaveHomeNear > 30 * 60 * 1000L) {
                    executeLeaveHomeTask()
                } else {
                    LogUtil.i(TAG, "距离上次触发不足半小时，不执行 离开家 场景")
                }
            }
            //离开公司
            30038 -> {
                // Same 30-minute gate for leaving the company, read from leaveCompanyTimeMulite.
                var leaveCompanyNear =
                    currentDate.time - (LocationSceneTriggerHandlerImp.getInstance().leaveCompanyTimeMulite)
                if (leaveCompanyNear > 30 * 60 * 1000L) {
                    executeLeaveCompanyTask()
                } else {
                    LogUtil.i(TAG, "距离上次触发不足半小时，不执行 离开公司 场景")
                }
            }
        }
    }

    /**
     * Runs the combined scene only; unlike the nearby variants, it stores nothing in the handler.
     */
    private fun leaveCompanyToHome() {//离开公司到家执行联动
        LocationTriggerManager.getLocationTriggerManager()
            .executeScene(LEAVE_COMPANY_ARRIVE_HOME.toInt())
    }

    /**
     * Stores the combined-nearby state in the handler before running the scene. That timestamp is
     * the one the combined-nearby throttle in handleSceneEvent reads.
     */
    private fun leaveCompanyToHomeAround() {//离开公司到家附近执行联动
        LocationSceneTriggerHandlerImp.getInstance().saveOrUpdateLeaveCompanyToHomeNearby()
        LocationTriggerManager.getLocationTriggerManager()
            .executeScene(LEAVE_COMPANY_ARROUND_HOME.toInt())
    }

    private fun leaveHomeToCompany() {//离开家到公司执行联动
        LocationTriggerManager.getLocationTriggerManager()
            .executeScene(LEAVE_HOME_ARRIVE_COMPANY.toInt())
    }

    /**
     * Company-side counterpart of leaveCompanyToHomeAround: it saves the state first, then runs
     * LEAVE_HOME_ARROUND_COMPANY.
     */
    private fun leaveHomeToCompanyNearby() {//离开家到公司附近执行联动
        LocationSceneTriggerHandlerImp.getInstance().saveOrupdateLeaveHomeToCompanyNearby()
        LocationTriggerManager.getLocationTriggerManager()
            .executeScene(LEAVE_HOME_ARROUND_COMPANY.toInt())
    }

    /**
     * sceneIds!! throws if it is null; the only caller passes the non-null SCENES constant. The
     * subscription result is only logged, and the unsubscribe callback ignores its result.
     */
    private fun subscribeLocationSceneEvent(sceneIds: String?) {
        SceneAbilityApi.subscribeScene(sceneIds!!, object : SceneSubscribeListener {
            override fun onSubscribeSceneEnd(callResult: CallResult) {
                when (callResult) {
                    CallResult.RESULT_SUCCESS -> LogUtil.i(TAG, "订阅成功！")
                    CallResult.RESULT_FAILURE -> LogUtil.i(TAG, "订阅失败！")
                    CallResult.RESULT_NOT_FINISH_STATEMENT -> LogUtil.i(TAG, "调用失败！")
                    else -> { }
                }
            }

            override fun onUnSubscribeSceneEnd(callResult: CallResult) {

            }
        })
    }

    private fun toCompany() {//到达公司执行联动
        LocationTriggerManager.getLocationTriggerManager().executeScene(ARRIVE_COMPANY.toInt())
    }

    /**
     * Saves the company-nearby state before running ARROUND_COMPANY. The plain toCompany arrival
     * saves nothing.
     */
    private fun toCompanyNearby() {//到达公司附近执行联动
        LocationSceneTriggerHandlerImp.getInstance().saveOrUpdateToCompanyNearby()
        LocationTriggerManager.getLocationTriggerManager().executeScene(ARROUND_COMPANY.toInt())
    }

    private fun toHome() {//到达家执行联动
        LocationTriggerManager.getLocationTriggerManager().executeScene(ARRIVE_HOME.toInt())
    }

    /**
     * Saves the home-nearby state before running ARROUND_HOME.
     */
    private fun toHomeAround() {//到家附近执行联动
        LocationSceneTriggerHandlerImp.getInstance().saveOrUpdateToHomeNearby()
        LocationTriggerManager.getLocationTriggerManager().executeScene(ARROUND_HOME.toInt())
    }

    /**
     * Removes and then adds the client, so repeated calls leave a single registration of mIClient.
     * Returns this so calls can be chained.
     */
    fun addClient(): LocationSceneManager {
        SceneSDKInit.removeClient(mIClient)
        SceneSDKInit.addClient(mIClient)
        return this
    }

    /**
     * subType is narrowed with toByte, so only its low 8 bits count; for example 257 becomes 1,
     * which is ARRIVE_HOME. DEFAULT and any unmatched code return the initial desc unchanged.
     */
    fun getLocationSceneDesc(subType: Int): String {
        var desc = ""
        when (subType.toByte()) {
            ARRIVE_HOME -> {
                desc = AppUtil.getAppContext().getString(R.string.to_home)
            }
            ARROUND_HOME -> {
                desc = AppUtil.getAppContext().getString(R.string.to_arround_home)
            }
            LEAVE_HOME -> {
                desc = AppUtil.getAppContext().getString(R.string.leave_home)
            }
            LEAVE_COMPANY_ARRIVE_HOME -> {
                desc = AppUtil.getAppContext().getString(R.string.leave_company_to_home)
            }
            LEAVE_COMPANY_ARROUND_HOME -> {
                desc = AppUtil.getAppContext().getString(R.string.leave_company_arround_home)
            }
            ARRIVE_COMPANY -> {
                desc = AppUtil.getAppContext().getString(R.string.to_company)
            }
            ARROUND_COMPANY -> {
                desc = AppUtil.getAppContext().getString(R.string.to_arround_company)
            }
            LEAVE_COMPANY -> {
                desc = AppUtil.getAppContext().getString(R.string.leave_company)
            }
            LEAVE_HOME_ARRIVE_COMPANY -> {
                desc = AppUtil.getAppContext().getString(R.string.leave_home_to_company)
            }
            LEAVE_HOME_ARROUND_COMPANY -> {
                desc = AppUtil.getAppContext().getString(R.string.leave_home_arround_company)
            }
        }

        return desc
    }

    /**
     * Returns defaultStr unless isExitLocationSceneCache confirms the profile data for this
     * subtype. When it does, the same string mapping as getLocationSceneDesc is used, and
     * unmatched codes still give defaultStr. The result is non-null whenever defaultStr is
     * non-null.
     */
    open fun getLocationSceneDescBySetting(subType: Int, defaultStr: String): String? {
        var resultDesc = defaultStr
        if (isExitLocationSceneCache(subType)) when (subType.toByte()) {
            ARRIVE_HOME -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.to_home)
            }
            ARROUND_HOME -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.to_arround_home)
            }
            LEAVE_HOME -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.leave_home)
            }
            LEAVE_COMPANY_ARRIVE_HOME -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.leave_company_to_home)
            }
            LEAVE_COMPANY_ARROUND_HOME -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.leave_company_arround_home)
            }
            ARRIVE_COMPANY -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.to_company)
            }
            ARROUND_COMPANY -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.to_arround_company)
            }
            LEAVE_COMPANY -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.leave_company)
            }
            LEAVE_HOME_ARRIVE_COMPANY -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.leave_home_to_company)
            }
            LEAVE_HOME_ARROUND_COMPANY -> {
                resultDesc = AppUtil.getAppContext().getString(R.string.leave_home_arround_company)
            }
        }
        return resultDesc
    }

    /**
     * Answers whether the user profile holds what a subtype needs. It queries the profile once,
     * and a null profile or a thrown exception leaves all four flags false.
     */
    open fun isExitLocationSceneCache(subType: Int): Boolean {
        var isExitCompanyAddr = false
        var isExitCompanyWifi = false
        var isExitHomeAddr = false
        var isExitHomeWifi = false

        try {
            val appContext = AppUtil.getAppContext()
            val queryFinalUserProfile: UserProfileInfo? =
                DataAbilityApi.queryFinalUserProfile(appContext)
            val companyAddress = queryFinalUserProfile?.mCompanyAddress
            val companySsid = queryFinalUserProfile?.mCompanyWifiName
            val homeAddress = queryFinalUserProfile?.mHomeAddress
            val homeSsid = queryFinalUserProfile?.mHomeWifiName
            isExitCompanyAddr = StringUtil.isNotNullOrEmpty(companyAddress)
            isExitCompanyWifi = StringUtil.isNotNullOrEmpty(companySsid)
            isExitHomeAddr = StringUtil.isNotNullOrEmpty(homeAddress)
            isExitHomeWifi = StringUtil.isNotNullOrEmpty(homeSsid)
        } catch (e: Exception) {
            LogUtil.e(TAG, "查询Breeno数据为空")
        }

        var isSuport = false
        when (subType.toByte()) {
            // Home-only scenes need both the home address and the home Wi-Fi name.
            ARRIVE_HOME, ARROUND_HOME, LEAVE_HOME -> {
                isSuport = (isExitHomeAddr && isExitHomeWifi)
            }
            ARRIVE_COMPANY, ARROUND_COMPANY, LEAVE_COMPANY -> {
                isSuport = (isExitCompanyAddr && isExitCompanyWifi)
            }
            // Combined scenes need all four values, for home and company. DEFAULT and unknown
            // codes match no branch and stay false.
            LEAVE_COMPANY_ARRIVE_HOME, LEAVE_COMPANY_ARROUND_HOME, LEAVE_HOME_ARRIVE_COMPANY, LEAVE_HOME_ARROUND_COMPANY -> {
                isSuport = (isExitHomeAddr && isExitHomeWifi
                        && isExitCompanyAddr && isExitCompanyWifi)
            }
        }

        return isSuport
    }

    /**
     * Unregisters the same mIClient that addClient registered, and returns this for chaining.
     */
    fun removeClient(): LocationSceneManager {
        SceneSDKInit.removeClient(mIClient)
        return this
    }

    /**
     * Subscribes only after the location scene statement has been agreed. The six ids are sent
     * only when the subscribed list is empty, so if any scene is already subscribed, nothing new
     * is added.
     */
    fun subscribeAllScene() {
        if (LocationSceneUtil.isAgreeBreenoLocationSceneStatementState()) {
            if (SceneAbilityApi.getSubscribedSceneList().isEmpty()) {
                subscribeLocationSceneEvent(SCENES)
            } else {
                LogUtil.i(TAG, "已注册所有场景")
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every log call in this class.
         */
        const val TAG = "LocationSceneManager"

        // 到达家、到达公司、到达家附近、到达公司附近、离开家、离开公司
        const val SCENES = "30033,30034,30035,30036,30037,30038"

        /**
         * Byte subtype codes passed to executeScene and used in the description lookups. They are
         * separate from the SDK event ids: for example, event 30033 leads to ARRIVE_HOME or
         * LEAVE_COMPANY_ARRIVE_HOME.
         */
        const val ARROUND_HOME: Byte = 0x02    //到家附近

        const val ARROUND_COMPANY: Byte = 0x07    //到公司附近

        const val LEAVE_COMPANY_ARRIVE_HOME: Byte = 0x04   //离开公司到家

        const val LEAVE_COMPANY_ARROUND_HOME: Byte = 0x05   //离开公司到家附近

        const val LEAVE_HOME_ARRIVE_COMPANY: Byte = 0x09   //离开家到公司

        const val LEAVE_HOME_ARROUND_COMPANY: Byte = 0x0A   //离开家到公司附近

        const val LEAVE_HOME: Byte = 0x03     //离开家

        const val LEAVE_COMPANY: Byte = 0x08     //离开公司

        /**
         * No scene matches this code, so both description lookups leave it at their default, and
         * isExitLocationSceneCache returns false for it.
         */
        const val DEFAULT: Byte = 0x00    //默认
        const val ARRIVE_HOME: Byte = 0x01    //到达家
        const val ARRIVE_COMPANY: Byte = 0x06 //到达公司

        /**
         * The lazy delegate builds the instance on first access, and the getter is synchronized on
         * the companion object.
         */
        @get:Synchronized
        val mLocationSceneManagerInstance: LocationSceneManager by lazy { LocationSceneManager() }
    }
}
