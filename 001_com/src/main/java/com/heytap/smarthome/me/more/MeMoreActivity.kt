/*
 * Hosts MeSetupFragment full-screen in a container built in code, and passes the launching
 * intent's extras to it as arguments.
 */
package com.heytap.smarthome.me.more

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.minerouter.R

class MeMoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment:Fragment = MeSetupFragment()
        val extras = intent.extras
        // With no extras, an empty Bundle is used, so the fragment's arguments are never null.
        val bundle = extras ?: Bundle()

        val rootContainerView = FrameLayout(this)
        rootContainerView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The id must be set before replace(), which finds the container by R.id.container.
        rootContainerView.id = R.id.container


        setContentView(rootContainerView)

        fragment.arguments = bundle
        // Allowing state loss lets the commit run even after state was saved; the fragment may
        // then be missing after a restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }
}
