/*
 * Handles delayed messages for MeMoreFragment: UPGRADE_SUBTITLE_CHECK shows the "checking"
 * subtitle only while no check result has arrived.
 */
package com.heytap.smarthome.me.more

import android.os.Looper
import android.os.Message
import com.heytap.smarthome.basic.util.StaticHandler

class MeMoreFragmentMUpgradeHandlerClosure2x1(private val fragment: MeMoreFragment, looper: Looper) :
    StaticHandler<Any?>(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages are ignored once the activity is gone or finishing, so late messages never
        // touch a closed screen.
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            if (msg.what == fragment.UPGRADE_SUBTITLE_CHECK && !fragment.mHasChecked) {
                fragment.showTvUpgradeSubtitleCheck()
            }
        }
    }
}
