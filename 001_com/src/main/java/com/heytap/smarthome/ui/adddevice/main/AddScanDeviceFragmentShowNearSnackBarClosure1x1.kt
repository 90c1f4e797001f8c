/*
 * Re-login callback that keeps a failed request's exception: a successful login does nothing, and
 * a failed login shows the fragment's near snack bar for that exception.
 */
package com.heytap.smarthome.ui.adddevice.main

import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.opensdk.account.IReLoginListener

class AddScanDeviceFragmentShowNearSnackBarClosure1x1 internal constructor(
    private val fragment: AddScanDeviceFragment,
    private val exception: FailedException
) : IReLoginListener {
    override fun onLoginSuccess() {
    }

    override fun onLoginFail() {
        fragment.showNearSnackBar(exception)
    }
}
