// Stand-in for the ColorOS scene-service SDK (com.coloros.sceneservice), which tells the app about the
// user's home / company places and location events. The service is not on this host: it reports no
// statement agreed, no places and no supported or subscribed scenes, and delivers no events.
package com.coloros.sceneservice.setting.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.coloros.sceneservice.setting.SettingConstant

object SettingAbilityApi {

    private const val SETTINGS_PACKAGE = "com.coloros.sceneservice"

    /** The scene service's place picker; nothing on this host answers it. */
    fun getLocationSelectorIntent(scene: SettingConstant.Scene, context: Context?): Intent =
        Intent(".action.LOCATION_SELECTOR").setPackage(SETTINGS_PACKAGE).putExtra("scene", scene.name)

    fun getWlanSelectorIntent(scene: SettingConstant.Scene, context: Context?): Intent =
        Intent(".action.WLAN_SELECTOR").setPackage(SETTINGS_PACKAGE).putExtra("scene", scene.name)

    fun startRequestStatementActivity(activity: Activity, requestCode: Int) {
    }

    fun startUserProfileSettingActivity(requestCode: Int, activity: Activity) {
    }
}
