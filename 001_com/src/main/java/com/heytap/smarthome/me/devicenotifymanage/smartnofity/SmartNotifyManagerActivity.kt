package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import androidx.fragment.app.Fragment
import com.heytap.smarthome.base.BaseColorAppBarActivity

/** Host of the smart notification settings (device discovery, leave-home notice). */
class SmartNotifyManagerActivity : BaseColorAppBarActivity() {
    /**
     * A new SmartNotifyManagerFragment each time the base activity asks.
     */
    override fun getFragment(): Fragment = SmartNotifyManagerFragment()
}
