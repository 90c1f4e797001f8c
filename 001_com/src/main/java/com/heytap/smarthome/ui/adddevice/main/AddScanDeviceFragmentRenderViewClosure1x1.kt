package com.heytap.smarthome.ui.adddevice.main

import android.text.TextUtils

import kotlinx.coroutines.CoroutineScope

internal class AddScanDeviceFragmentRenderViewClosure1x1(
    private val fragment: AddScanDeviceFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Show the first brand's name when no brand name is set yet
        if (TextUtils.isEmpty(fragment.mBrandLay.text)) {
            // When tabList is empty the text becomes null.
            fragment.mBrandLay.text = fragment.tabList.firstOrNull()?.brandName
        }
    }
}
