/*
 * Hosts AccountSettingsFragment in a full-screen FrameLayout built in code rather than from a
 * layout file. The launching intent's extras become the fragment's arguments.
 */
package com.heytap.smarthome.me.accountsetting

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.minerouter.R

class AccountSettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val accountSettingsFragment = AccountSettingsFragment()
        // Falls back to an empty Bundle so the fragment always receives a non-null arguments
        // object, even when started without extras.
        val args = intent.extras?: Bundle()
        setContentView(FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The id must be set before the transaction runs, because replace() looks up
            // R.id.container in the current content view.
            id = R.id.container
        })
        accountSettingsFragment.arguments = args
        // Runs on every onCreate, including recreation, so any restored fragment in the container
        // is replaced by a fresh one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, accountSettingsFragment).commitAllowingStateLoss()
    }
}
