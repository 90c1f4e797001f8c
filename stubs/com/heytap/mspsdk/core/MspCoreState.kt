// Stand-in for com.heytap.mspsdk.core.MspCoreState of the HeyTap MSP SDK (not in the source): the state of the
// MSP app on the device. That app is not installed here: its package name and version are empty.
package com.heytap.mspsdk.core

import android.content.Context

class MspCoreState private constructor() {
    fun packageName(): String = ""

    fun versionCode(): Long = 0L

    companion object {
        @JvmStatic
        fun of(context: Context): MspCoreState = MspCoreState()
    }
}
