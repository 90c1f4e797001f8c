// Stand-in for the ColorOS scene-service SDK (com.coloros.sceneservice), which tells the app about the
// user's home / company places and location events. The service is not on this host: it reports no
// statement agreed, no places and no supported or subscribed scenes, and delivers no events.
package com.coloros.sceneservice.dataprovider.api

import android.content.Context
import com.coloros.sceneservice.dataprovider.bean.UserProfileInfo

object DataAbilityApi {

    fun getStatementStateSync(): Boolean = false

    fun queryFinalUserProfile(context: Context?): UserProfileInfo? = null
}
