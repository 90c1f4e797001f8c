/*
 * Hosts an AutoSceneSelectFragment as the only content of a base app-bar activity.
 */
package com.heytap.smarthome.scene.ui.action.autoscene

import androidx.fragment.app.Fragment
import com.heytap.smarthome.base.BaseColorAppBarActivity

class AutoSceneSelectActivity : BaseColorAppBarActivity() {

    override fun getFragment(): Fragment {
        return AutoSceneSelectFragment()
    }
}
