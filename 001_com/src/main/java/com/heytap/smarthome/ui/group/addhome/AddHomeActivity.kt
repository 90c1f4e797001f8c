/*
 * Hosts AddHomeFragment as the page content of a colored app-bar activity. It hands activity
 * results and back presses to that one lazily created fragment instance.
 */
package com.heytap.smarthome.ui.group.addhome

import android.content.Intent
import com.heytap.smarthome.base.BaseColorAppBarActivity

class AddHomeActivity : BaseColorAppBarActivity() {

    private val mAddHomeFragment by lazy { AddHomeFragment() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mAddHomeFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val b = mAddHomeFragment.onBackPressed()
        // The activity's own back handling runs only when the fragment returns false.
        if (!b) super.onBackPressed()
    }

    override fun getFragment(): AddHomeFragment {
        return mAddHomeFragment
    }

}
