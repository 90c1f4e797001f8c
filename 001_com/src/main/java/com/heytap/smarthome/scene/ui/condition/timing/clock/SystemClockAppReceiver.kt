/*
 * Receives clock-app broadcasts, reads three extras (type, enable, id) and passes them to the
 * SystemClockAppManager singleton's onDataChanged.
 */
package com.heytap.smarthome.scene.ui.condition.timing.clock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

public class SystemClockAppReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // The intent is serialized with Gson only for this verbose log line.
        LogUtil.v("SystemClockAppManager","SystemClockAppReceiver onReceive intent:${Gson().toJson(intent)}")
        // A null intent or a missing extra both give -1, so onDataChanged receives -1 for any
        // value not sent.
        var type: Int = intent?.getIntExtra(
            "clock.intent.key.type",
            -1
        ) ?: -1
        var enable: Int = intent?.getIntExtra(
            "clock.intent.key.enable",
            -1
        ) ?: -1
        var id: Long = intent?.getLongExtra(
            "clock.intent.key.id",
            -1
        ) ?: -1
        SystemClockAppManager.getInstance().onDataChanged(type, enable, id)
    }
}
