/*
 * Decides whether the device and the scene service can drive location- and Wlan-triggered scenes,
 * builds a dialog that sends the user to the scene service's personal-information statement, and
 * offers small Date helpers. The two support checks are independent gates. One tests the ROM, the
 * SDK level and the scene service's version code. The other tests brand, SDK level, the subscribe
 * API, four selector screens and six scene ids, returning false at the first failure and logging
 * why. The dialog factory wires both buttons to one DialogButtonOnClickListener, which holds the
 * Activity weakly and opens the statement page only from the neutral button.
 */
package com.heytap.smarthome.me.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build

import com.coloros.sceneservice.dataprovider.api.DataAbilityApi
import com.coloros.sceneservice.sceneprovider.api.SceneAbilityApi
import com.coloros.sceneservice.setting.SettingConstant
import com.coloros.sceneservice.setting.api.SettingAbilityApi
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.widget.NoDoubleClickDialogListener

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

object LocationSceneUtil {
    private const val TAG = "LocationSceneUtil"

    /**
     * 跳转个人信息保护声明页面的 requestcode
     */
    const val START_ACTIVITY_BREENO_STATEMENT_REQUEST_CODE = 9999

    /**
     * 2小时
     */
    const val TWO_HORE: Long = 2 * 60 * 60 * 1000L

    /**
     * 30分钟
     */
    const val HALF_HORE: Long = 30 * 60 * 1000L

    /**
     * 获取当前 系统是否同意了breeno场景的个人信息保护声明。
     */
    @JvmStatic
    fun isAgreeBreenoLocationSceneStatementState(): Boolean {
            val isAgree = DataAbilityApi.getStatementStateSync()
            LogUtil.d(TAG, "isAgreeBreenoLocationSceneStatementState isAgree:$isAgree")

            return isAgree
        }

    /**
     * 获取当前手机是否支持事件触发的版本以及SDK要求
     */
    @JvmStatic
    fun isSupportBreenoLocationSceneTriggerByVersionCode(): Boolean {
            // Both conditions must hold, a ColorOS ROM and Android P (API 28) or later; if either
            // fails, the method returns false before the package version is read.
            if (!DeviceUtil.isColorOSRom() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                LogUtil.i("LocationSceneManager", "该版本SDK不支持事件触发")
                return false
            }

            val versionCode =
                AppUtil.getAppVersionCode(AppUtil.getAppContext(), "com.coloros.sceneservice")
            // The installed com.coloros.sceneservice package must report a version code of at
            // least 24401, so 24400 gives false and 24401 gives true.
            return versionCode >= 24401
        }

    /**
     * 创建跳转小布场景事件触发提示弹框。
     */
    @JvmStatic
    fun createBreenoLocationStatementJumpDialog(activity: Activity): AlertDialog {
        // Reads the app_name_version meta-data entry of the scene service package, passing 0 as
        // the last argument; the nullable result is only compared with 3 below.
        val appVersionName = AppUtil.getMetaDataFromApp(
            activity.applicationContext,
            "com.coloros.sceneservice",
            "app_name_version",
            0
        )
        LogUtil.d(TAG, "sceneservice appNameVersion:$appVersionName")

        var titleId: Int = R.string.smart_device_discovery_agree_breeno_statement_title
        var messageId: Int = R.string.smart_device_discovery_agree_breeno_statement_des

        // Only a meta-data value equal to 3 switches to the _new title and message; null or any
        // other value keeps the default strings.
        if (appVersionName != null && appVersionName == 3) {
            titleId = R.string.smart_device_discovery_agree_breeno_statement_title_new
            messageId = R.string.smart_device_discovery_agree_breeno_statement_des_new
        }
        var builder: AlertDialog.Builder? = null

        builder = AlertDialog.Builder(
            activity,
            R.style.NXTheme_ColorSupport_Dialog_Alert
        )
        val listener = DialogButtonOnClickListener(activity)
        // With setCancelable(false), the two buttons are the way to close the dialog; it is
        // created but not shown, so the caller must show it.
        val alertDialog = builder.setCancelable(false)
            .setTitle(titleId)
            .setMessage(messageId)
            .setNeutralButton(R.string.go_setting, listener)
            .setNegativeButton(R.string.cancel_x, listener)
            .create()
        return alertDialog
    }

    /**
     * 小布场景 弹框跳转 实现监听逻辑。
     */
    class DialogButtonOnClickListener(activity: Activity?) :
        NoDoubleClickDialogListener() {

        /**
         * The dialog holds this listener, so a WeakReference keeps the listener from holding the
         * Activity reachable after it is destroyed.
         */
        private val mWeakActivity: WeakReference<Activity?>? = WeakReference(activity)

        override fun noDoubleClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_NEUTRAL -> {
                    // get() is checked first because the Activity may already have been collected;
                    // in that case the neutral button only closes the dialog.
                    if (mWeakActivity != null && mWeakActivity.get() != null) {
                        SettingAbilityApi.startRequestStatementActivity(
                            mWeakActivity.get()!!,
                            START_ACTIVITY_BREENO_STATEMENT_REQUEST_CODE
                        )
                    }
                }

            }
            // Runs for every button, so both the negative button and the neutral one (after it
            // launches the statement page) close the dialog.
            dialog.dismiss()
        }
    }

    /**
     * 判断第一个时间是否大于第二个时间
     * @param date1 Date
     * @param date2 Date
     * @return Boolean
     */
    fun compareDate(date1: Date, date2: Date): Boolean {
        // The comparison is strict, so equal timestamps give false.
        return date1.time > date2.time
    }

    /**
     * 判断第一个时间是否在第二个时间之后的一段时间内
     * @param date1 Date
     * @param date2 Date
     * @return Boolean
     */
    fun isInDesignTime(date1: Date, date2: Date, timeMills: Long): Boolean {
        // diff is date1 minus date2 in milliseconds and must fall between 1 and timeMills
        // inclusive, so date1 must be strictly after date2. For example, with date2 at 10:00,
        // date1 at 10:30 and HALF_HORE (1,800,000), diff is 1,800,000 and the result is true;
        // date1 at 10:31, or equal to date2, gives false.
        val diff = date1.time - date2.time
        return diff in 1..timeMills
    }

    /**
     * 判断当前时间是否是传入的时间段内
     * @param nowTime Date
     * @param beginTime Date
     * @param endTime Date
     * @return Boolean
     */
    fun belongCalendar(nowTime: Date?, beginTime: Date?, endTime: Date?): Boolean {
        //设置当前时间
        val date = Calendar.getInstance()
        // A null argument leaves its Calendar at the moment getInstance() was called, so null
        // means the current time.
        if (nowTime != null)
            date.time = nowTime
        //设置开始时间
        val begin = Calendar.getInstance()
        if (beginTime != null)
            begin.time = beginTime
        //设置结束时间
        val end = Calendar.getInstance()
        if (endTime != null)
            // The check below uses strict after and before, so a time equal to either bound counts
            // as outside the range.
            end.time = endTime

        //处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end)
    }

    /**
     * 获取当前 手机是否支持 地理位置事件触发应用
     * 包含地理位置设置,Wlan设置
     */
    fun isSupportBreenoLocationSceneTriggerApp(context: Context?): Boolean {

        // Requires one of the two DeviceUtil brand checks to pass plus Android P or later; unlike
        // the version-code check, this does not test the ROM or the scene service version.
        if ((!DeviceUtil.isOppoOrRealmeBrand() && !DeviceUtil.isOnePlusBrand()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtil.i("LocationSceneManager", "该版本SDK不支持事件触发")
            return false
        }
        // 判断该版本是否支持场景订阅API
        if (!SceneAbilityApi.isSupportSubscribeScene()) {
            // context must be non-null once this gate passes, because the first selector intent is
            // built with context!!.
            LogUtil.i("LocationSceneManager", "该版本不支持事件订阅")
            return false
        }

        // 判断是否有家庭定位
        val homeLocationActivityList = AppUtil.getAppContext().packageManager.queryIntentActivities(
            SettingAbilityApi.getLocationSelectorIntent(
                SettingConstant.Scene.Home,
                context!!
            ), 0
        )
        //判断是否有公司定位
        val companyLocationActivityList = AppUtil.getAppContext().packageManager.queryIntentActivities(
            SettingAbilityApi.getLocationSelectorIntent(
                SettingConstant.Scene.Company,
                context
            ), 0
        )

        //判断是否有家庭wlan
        val homeWlanActivityList = AppUtil.getAppContext().packageManager.queryIntentActivities(
            SettingAbilityApi.getWlanSelectorIntent(
                SettingConstant.Scene.Home,
                context
            ), 0
        )

        //判断是否有公司wlan
        val companyWlanActivityList = AppUtil.getAppContext().packageManager.queryIntentActivities(
            SettingAbilityApi.getWlanSelectorIntent(
                SettingConstant.Scene.Company,
                context
            ), 0
        )
        // Each of the four selector intents (home and company location, home and company Wlan)
        // must resolve to at least one activity; a single empty list returns false.
        if (homeLocationActivityList.isEmpty() || companyLocationActivityList.isEmpty() || homeWlanActivityList.isEmpty() || companyWlanActivityList.isEmpty()) {
            LogUtil.i("LocationSceneManager", "该版本不支持地理位置选择以及Wlan选择等设置")
            return false
        }

        // 判断是否支持所有的定位类型
        val supportSceneList = SceneAbilityApi.getSupportSceneList()
        // All six scene ids must appear in the supported list; one missing id returns false, and
        // true is returned only after every gate has passed.
        if (!supportSceneList.contains("30033") ||
            !supportSceneList.contains("30034") ||
            !supportSceneList.contains("30035") ||
            !supportSceneList.contains("30036") ||
            !supportSceneList.contains("30037") ||
            !supportSceneList.contains("30038")
        ) {
            LogUtil.i("LocationSceneManager", "该版本不支持触发完整的事件")
            return false
        }
        return true
    }
}
