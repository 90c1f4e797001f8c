/*
 * Shows LegalDocumentsFragment full screen in a FrameLayout built in code. The fragment gets the
 * launching intent's extras as its arguments, or an empty Bundle when there are none.
 */
package com.heytap.smarthome.me.legaldocuments

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.minerouter.R

class LegalDocumentsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val legalDocumentsFragment = LegalDocumentsFragment()
        val arguments = this.intent.extras ?: Bundle()

        val containerId = R.id.container
        val container = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The container gets this id so that the transaction below can place the fragment into
            // it.
            id = containerId
        }
        setContentView(container)
        legalDocumentsFragment.arguments = arguments
        supportFragmentManager.beginTransaction()
            .replace(containerId, legalDocumentsFragment)
            .commitAllowingStateLoss()
    }

}
