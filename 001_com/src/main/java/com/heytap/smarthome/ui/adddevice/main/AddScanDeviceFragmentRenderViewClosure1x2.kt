/*
 * Refreshes the tab and device lists and shows the divider, then, only when a brand module is set,
 * posts message 100 to the timer handler after 500 ms.
 */
package com.heytap.smarthome.ui.adddevice.main

import android.view.View

import kotlinx.coroutines.CoroutineScope

internal class AddScanDeviceFragmentRenderViewClosure1x2(
    private val fragment: AddScanDeviceFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.tabAdapter.notifyDataSetChanged()
        fragment.deviceAdapter.notifyDataSetChanged()
        fragment.mLineDiv.visibility = View.VISIBLE
        if (fragment.mBrandModuleBo != null) {
            fragment.mTimerHandler.sendEmptyMessageDelayed(100, 500L)
        }
    }
}
