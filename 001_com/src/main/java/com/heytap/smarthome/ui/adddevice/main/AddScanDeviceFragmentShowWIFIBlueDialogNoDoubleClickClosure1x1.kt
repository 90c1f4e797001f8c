/*
 * withContext suspends the calling coroutine until the adapter check and any enable request on the
 * IO dispatcher finish, so code after invoke runs once the request is issued.
 */
package com.heytap.smarthome.ui.adddevice.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddScanDeviceFragmentShowWIFIBlueDialogNoDoubleClickClosure1x1(
    private val fragment: AddScanDeviceFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Turn Bluetooth on off the main thread if it is disabled
        withContext(Dispatchers.IO) {
            if (!fragment.mBlueAdapter.isEnabled) {
                fragment.mBlueAdapter.enable()
            }
        }
    }
}
