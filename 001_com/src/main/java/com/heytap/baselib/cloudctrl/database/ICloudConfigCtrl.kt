package com.heytap.baselib.cloudctrl.database

import android.content.SharedPreferences
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.Logger

interface ICloudConfigCtrl {

    val logger: Logger

    fun recordEvent(time: Long, code: Int, message: String)

    val httpClient: ICloudHttpClient

    fun isEnabled(): Boolean

    fun getSharedPreferences(): SharedPreferences

    fun reset()
}
