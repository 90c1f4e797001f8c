/*
 * Handles the confirm click of the ignore-device dialog, for clicks that the no-double-click base
 * class lets through. It logs a click event and an ignore record that carries the page's current
 * exposure time. It then asks the view model to ignore the wrapped device and closes the dialog.
 */
package com.heytap.smarthome.ui.adddevice.main

import android.content.DialogInterface

import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.widget.NoDoubleClickDialogListener

class AddScanDeviceFragmentShowIgnoreDialogClosure internal constructor(
    private val ignoreDiscoveryBo: DiscoveryBoWrapper,
    private val fragment: AddScanDeviceFragment
) : NoDoubleClickDialogListener() {
    override fun noDoubleClick(dialog: DialogInterface, which: Int) {
        StatisTool.doClick("2036", null)
        StatisticsConfigNetworkUtil.recordClickIgnoreDevice(
            ignoreDiscoveryBo,
            StatisticsPageUtil.getInstance().expoTime
        )
        fragment.mAddScanDeviceViewModel.ignoreDevice(ignoreDiscoveryBo)
        // Needs mIgnoreDialog to be non-null when the click arrives; otherwise this throws.
        fragment.mIgnoreDialog!!.dismiss()
    }
}
