/*
 * Supplies a new FeedbackFragment as the content of this app-bar activity.
 */
package com.heytap.smarthome.me.feedback

import androidx.fragment.app.Fragment

import com.heytap.smarthome.base.BaseColorAppBarActivity

class FeedbackActivity : BaseColorAppBarActivity() {
    override fun getFragment(): Fragment {
        return FeedbackFragment()
    }
}
