/*
 * Hosts a ManuSceneSelectFragment as the only content of a base app-bar activity.
 */
package com.heytap.smarthome.scene.ui.action.manuscene

import androidx.fragment.app.Fragment
import com.heytap.smarthome.base.BaseColorAppBarActivity

class ManuSceneSelectActivity : BaseColorAppBarActivity() {

    override fun getFragment(): Fragment {
        return ManuSceneSelectFragment()
    }


}
