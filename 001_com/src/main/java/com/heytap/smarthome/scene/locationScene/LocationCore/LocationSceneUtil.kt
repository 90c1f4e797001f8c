/*
 * Helper functions for location scenes. They check whether the device and the scene service
 * support the location triggers, read whether the user agreed to the statement, compare dates and
 * build the agree-statement dialog. The dialog's buttons share a DialogButtonOnClickListener,
 * which opens the statement screen with START_ACTIVITY_BREENO_STATEMENT_REQUEST_CODE. The two
 * support checks are independent. One probes brand, API level, scene subscription, the selector
 * intents and the scene id list. The other only checks the ROM, the API level and the scene
 * service's version code.
 */
package com.heytap.smarthome.scene.locationScene.LocationCore

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.util.Log
import com.coloros.sceneservice.dataprovider.api.DataAbilityApi
import com.coloros.sceneservice.sceneprovider.api.SceneAbilityApi
import com.coloros.sceneservice.setting.SettingConstant
import com.coloros.sceneservice.setting.api.SettingAbilityApi
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.widget.NoDoubleClickDialogListener
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

class LocationSceneUtil {

    companion object {

        private const val TAG = "LocationSceneUtil"

        /**
         * 30 * 60 * 1000 = 1,800,000 ms.
         */
        const val HALF_HORE = 30 * 60 * 1000L // 半小时

        /**
         * 2 * 60 * 60 * 1000 = 7,200,000 ms.
         */
        const val TWO_HORE = 2 * 60 * 60 * 1000L // 两小时

        /**
         * Request code passed to startRequestStatementActivity when the neutral button is pressed.
         */
        const val START_ACTIVITY_BREENO_STATEMENT_REQUEST_CODE = 9999

        fun createBreenoLocationStatementJumpDialog(activity: Activity): AlertDialog? {
            val appNameVersion = AppUtil.getMetaDataFromApp(
                activity.applicationContext,
                "com.coloros.sceneservice",
                "app_name_version",
                0
            )
            LogUtil.d(TAG, "sceneservice appNameVersion:$appNameVersion")
            var titleId = R.string.smart_device_discovery_agree_breeno_statement_title
            var contentId = R.string.smart_device_discovery_agree_breeno_statement_des
            // Only a metadata value of exactly 3 switches to the alternate title and message; null
            // or any other value keeps the default strings.
            if (appNameVersion != null && appNameVersion == 3) {
                titleId = R.string.smart_device_discovery_agree_breeno_statement_title_new
                contentId = R.string.smart_device_discovery_agree_breeno_statement_des_new
            }
            // One listener serves both buttons: only the neutral button opens the statement
            // screen, and both buttons dismiss the dialog.
            val dialogListener = DialogButtonOnClickListener(activity)
            return NearAlertDialog.Builder(
                activity,
                R.style.NXTheme_ColorSupport_Dialog_Alert
            )
                .setCancelable(false)
                .setTitle(titleId)
                .setMessage(contentId)
                .setNeutralButton(R.string.go_setting, dialogListener)
                .setNegativeButton(R.string.cancel_x, dialogListener)
                .create()
        }

        @JvmStatic
        fun isAgreeBreenoLocationSceneStatementState(): Boolean {
            val isAgree = DataAbilityApi.getStatementStateSync()
            LogUtil.d(TAG, "isAgreeBreenoLocationSceneStatementState isAgree:$isAgree")
            return isAgree
        }

        /**
         * 判断当前日期是否位于指定时间范围内
         * @param nowTime 需要判断的时间
         */
        fun belongCalendar(nowTime: Date?, beginTime: Date?, endTime: Date?): Boolean {
            // A null argument leaves its Calendar at the moment it was created. If all three are
            // null, begin is created after date, so date.after(begin) is false and the result is
            // false.
            val date = Calendar.getInstance()
            if (nowTime != null) {
                date.time = nowTime
            }

            //设置开始时间
            val begin = Calendar.getInstance()
            if (beginTime != null) {
                begin.time = beginTime
            }

            //设置结束时间
            val end = Calendar.getInstance()
            if (endTime != null) {
                end.time = endTime
            }

            //处于开始时间之后，和结束时间之前的判断
            return date.after(begin) && date.before(end)
        }

        /**
         * 用于比较两个日期date1和date2的大小
         * @param date1 后的日期
         * @param date2 前的日期
         * @return true则代表大于
         */
        fun compareDate(date1: Date, date2: Date): Boolean {
            // Strict comparison: equal millisecond values give false.
            return date1.time > date2.time

        }


        /**
         * @param date1 当做此时刻判断
         * @param date2 判断的时间节点
         * @param timeMills 时间区间
         */
        fun isInDesignTime(date1: Date, date2: Date, timeMills: Long): Boolean{
            // Milliseconds from date2 forward to date1; this is negative when date1 is earlier.
            val timeStamp = date1.time - date2.time
            // The range is inclusive at both ends. With date2 at 10:00, date1 at 10:30 and
            // HALF_HORE, the difference is 1,800,000, so the result is true. Equal dates, date1
            // before date2, or timeMills of 0 or less give false.
            return timeStamp in 1..timeMills
        }

        //判断当前系统是否支持 sdk平台触发包含wlan和地理围栏
        fun isSupportBreenoLocationSceneTriggerApp(context: Context?): Boolean {
            //1.支持android 9
            if ((DeviceUtil.isOppoOrRealmeBrand() || DeviceUtil.isOnePlusBrand()) && Build.VERSION.SDK_INT >= 28) {
                //2.支持场景订阅
                if (SceneAbilityApi.isSupportSubscribeScene()) {
                    //3.支持地理位置选择
                    val verifyResolve = AppUtil.getAppContext().packageManager
                        .queryIntentActivities(
                            SettingAbilityApi.getLocationSelectorIntent(
                                SettingConstant.Scene.Home,
                                context!!
                            ), 0
                        )
                    // A null context has already thrown at the !! in the Home location query
                    // above, so it is non-null here.
                    val verifyResolve1 = AppUtil.getAppContext().packageManager
                        .queryIntentActivities(
                            SettingAbilityApi.getLocationSelectorIntent(
                                SettingConstant.Scene.Company,
                                context
                            ), 0
                        )
                    //4.支持wlan选择
                    val verifyResolve2 = AppUtil.getAppContext().packageManager
                        .queryIntentActivities(
                            SettingAbilityApi.getWlanSelectorIntent(
                                SettingConstant.Scene.Home,
                                context
                            ), 0
                        )
                    val verifyResolve3 = AppUtil.getAppContext().packageManager
                        .queryIntentActivities(
                            SettingAbilityApi.getWlanSelectorIntent(
                                SettingConstant.Scene.Company,
                                context
                            ), 0
                        )

                    // Each of the four selector intents, location and WLAN for both Home and
                    // Company, must resolve to at least one activity.
                    if (verifyResolve.isNotEmpty() && verifyResolve1.isNotEmpty() && verifyResolve2.isNotEmpty() && verifyResolve3.isNotEmpty()) {
                        val sceneIdList = SceneAbilityApi.getSupportSceneList()
                        // All six scene ids must be supported; these are the same six that
                        // LocationSceneReceiver registers.
                        if (sceneIdList.contains("30033") && sceneIdList.contains("30034")
                            && sceneIdList.contains("30035") && sceneIdList.contains("30036")
                            && sceneIdList.contains("30037") && sceneIdList.contains("30038")
                        ) {
                            return true
                        } else {
                            LogUtil.i("LocationSceneManager", "该版本不支持触发完整的事件")
                            return false
                        }
                    } else {
                        LogUtil.i("LocationSceneManager", "该版本不支持地理位置选择以及Wlan选择等设置")
                        return false
                    }
                } else {
                    LogUtil.i("LocationSceneManager", "该版本不支持事件订阅")
                    return false
                }
            } else {
                LogUtil.i("LocationSceneManager", "该版本SDK不支持事件触发")

                return false
            }
        }


        /**
         * Unlike isSupportBreenoLocationSceneTriggerApp, this check tests only the ColorOS ROM,
         * API level 28 or higher, and the installed scene service's version code.
         */
        fun isSupportBreenoLocationSceneTriggerByVersionCode(): Boolean {
            val sdkVersion = Build.VERSION.SDK_INT
            Log.d("LocationSceneManager", "build.version.sdkInt ========> $sdkVersion")
            // On a non-ColorOS ROM or an API level below 28, the scene service's version code is
            // never read.
            val isSupport = if ((DeviceUtil.isColorOSRom()) && sdkVersion >= 28) {
                val versionCode =
                    AppUtil.getAppVersionCode(AppUtil.getAppContext(), "com.coloros.sceneservice")
                versionCode >= 24401
            } else {
                LogUtil.i("LocationSceneManager", "该版本SDK不支持事件触发")
                false
            }
            return isSupport
        }

        /**
         * The activity is held weakly, so an open dialog does not keep it from being garbage
         * collected.
         */
        class DialogButtonOnClickListener(activity: Activity?) :
            NoDoubleClickDialogListener() {
            private val mWeakActivity: WeakReference<Activity?>? =
                WeakReference(activity)

            override fun noDoubleClick(dialog: DialogInterface, which: Int) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // If the activity has already been collected, the neutral button only
                    // dismisses the dialog.
                    if (null != mWeakActivity && null != mWeakActivity.get()) {
                        SettingAbilityApi.startRequestStatementActivity(
                            mWeakActivity.get()!!,
                            START_ACTIVITY_BREENO_STATEMENT_REQUEST_CODE
                        )
                    }
                }
                // Runs for every button, including the neutral one after the statement screen has
                // been started.
                dialog.dismiss()
            }
        }
    }
}
