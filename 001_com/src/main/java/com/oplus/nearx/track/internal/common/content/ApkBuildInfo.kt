package com.oplus.nearx.track.internal.common.content

import android.content.Context
import com.heytap.openid.sdk.HeytapIDSDK
import com.oplus.nearx.track.StdId
import java.util.UUID

/** The ids of this install the track SDK sends: a client id kept in its preferences, and the device's open ids. */
class ApkBuildInfo {

    /**
     * The first call makes a random UUID and stores it, so later calls in this install return that
     * same id.
     */
    fun getClientId(): String {
        val prefs = GlobalConfigHelper.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_CLIENT_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_CLIENT_ID, it).apply()
        }
    }

    /** The open ids, asked of the OpenID service on the calling thread; null where it is not supported. */
    fun getStdIdSync(): StdId? {
        // Reading context before it is set throws, since it is lateinit.
        val context = GlobalConfigHelper.context
        if (!HeytapIDSDK.isSupported()) return null
        return StdId(HeytapIDSDK.getOUID(context), HeytapIDSDK.getDUID(context))
    }

    private companion object {
        const val PREFS = "track_sdk_config"
        const val KEY_CLIENT_ID = "client_id"
    }
}
