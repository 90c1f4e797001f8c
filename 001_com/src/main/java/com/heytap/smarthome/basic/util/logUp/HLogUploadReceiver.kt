/*
 * Listens for a package-local broadcast and turns each one into a log-upload request to
 * LogUpManager. The request is tagged with the current process name and the reason carried in the
 * intent extra. The receiver is registered only from code through registerReceiver, which must run
 * in each process that should react.
 */
package com.heytap.smarthome.basic.util.logUp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.utils.VersionUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class HLogUploadReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_LOG_UPLOAD_BROADCAST = "com.heytap.smarthome.hlog.upload"
        const val MESSAGE_KEY_REASON = "com.heytap.smarthome.hlog.upload.key.reason"

        /**
         * Each call registers a new instance and keeps no handle to it, so calling it twice in one
         * process delivers every broadcast twice. When VersionUtil.isT is true, the receiver is
         * registered as not exported, so only broadcasts from this app's own uid reach it.
         */
        @JvmStatic
        fun registerReceiver(context: Context) {
            val filter = IntentFilter(ACTION_LOG_UPLOAD_BROADCAST)
            if (VersionUtil.isT) {
                context.registerReceiver(
                    HLogUploadReceiver(),
                    filter,
                    Context.RECEIVER_NOT_EXPORTED,
                )
            } else {
                context.registerReceiver(
                    HLogUploadReceiver(),
                    filter,
                )
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The analytics hook runs before the action check, so it records every delivery, including
        // ones that are ignored.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (ACTION_LOG_UPLOAD_BROADCAST == intent?.action) {
            // The reason combines process and extra, for example process "app:remote" with extra
            // "crash" gives "app:remote--crash".
            LogUpManager.instance.reportUpload(
                "${AppUtil.myProcessName(context)}--${
                    intent.getStringExtra(
                        MESSAGE_KEY_REASON
                    )
                }" ?: "HLogUploadReceiver",
                null
            )
        }
    }
}
