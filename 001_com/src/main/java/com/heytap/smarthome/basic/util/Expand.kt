/*
 * Click helpers that drop repeat clicks inside a time window. Every click, run or dropped, is
 * reported to Sensors tracking.
 */
package com.heytap.smarthome.basic.util

import android.os.SystemClock
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

fun View.setOnNoDoubleClickListener(onClick: View.OnClickListener) =
    setOnNoDoubleClickListener(500, onClick)

fun View.setOnNoDoubleClickListener(delayTime: Int, onClick: View.OnClickListener) {
    var lastTime = 0L
    var viewId = 0
    setOnClickListener {
        val currentTime = SystemClock.elapsedRealtime()
        // onClick runs only if more than delayTime ms have passed since the previous click. With
        // 500, clicks at 0 and 400 ms run only the first, since dropped clicks also reset
        // lastTime.
        if (currentTime - lastTime > delayTime || this.id != viewId) {
            onClick.onClick(it)
        }
        lastTime = currentTime
        viewId = this.id
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
