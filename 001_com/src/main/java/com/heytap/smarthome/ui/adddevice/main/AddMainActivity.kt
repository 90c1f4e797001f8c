/*
 * Hosts one scan fragment in a full-screen FrameLayout built in code, and gives it the launching
 * intent's extras, or an empty Bundle, as its arguments. onCreate records a notification click
 * when the notify-info extra is non-empty, commits the fragment with state loss allowed and
 * registers for event 511. onDestroy unregisters that observer, and receiving the event finishes
 * the activity. Activity results go to every fragment and, recursively, to their child fragments.
 * A configuration change swaps in a fresh fragment with the same arguments.
 */
package com.heytap.smarthome.ui.adddevice.main

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.event.EventNotify
import com.heytap.smarthome.event.IEventObserver
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil

class AddMainActivity : BaseActivity(), IEventObserver {
    private var arguments: Bundle? = null
    var mAutomaticScanningFragment: AddScanDeviceFragment? = null

    companion object {
        @JvmField
        var KEY_NOTIFY_INFO = "AddMainActivity.notifyinfo"
        const val ACTIVITY_ROUTER_FLAG = "AddMainActivityRouterFlag"
    }

    fun getExpoAndLeavePageId(): String? {
        // Gives null when the container is empty or holds a fragment of another type.
        return (supportFragmentManager.findFragmentById(R.id.container) as? AddScanDeviceFragment)?.getExpoAndLeavePageId()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        supportFragmentManager.beginTransaction().remove(mAutomaticScanningFragment!!)
        mAutomaticScanningFragment = AddScanDeviceFragment()
        // Reuses the saved extras so the new fragment starts with the same input as the first one.
        mAutomaticScanningFragment!!.arguments = arguments
        commitAllowingStateLossFragment(mAutomaticScanningFragment!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntent()
        mAutomaticScanningFragment = AddScanDeviceFragment()
        arguments = intent.extras ?: Bundle()
        setContentView(FrameLayout(this).also {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The id must be in place before the commit, because the replace transaction targets
            // R.id.container.
            it.id = R.id.container
        })
        mAutomaticScanningFragment!!.arguments = arguments
        commitAllowingStateLossFragment(mAutomaticScanningFragment!!)
        setTitle(R.string.add_device)
        EventNotify.getInstance().registerStateObserver(this, 511)
    }

    private fun initIntent() {
        val stringExtra = intent.getStringExtra(KEY_NOTIFY_INFO)
        if (!TextUtils.isEmpty(stringExtra)) {
            StatisticsConfigNetworkUtil.recordDiscoverySystemNotifyClick(stringExtra)
        }
    }

    /**
     * Depth-first: each fragment gets the result before its children do, at every nesting level.
     */
    private fun handleResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
        val result = fragment.childFragmentManager.fragments
        for (f in result) {
            f?.let {
                handleResult(it, requestCode, resultCode, data)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it?.let {  fragment ->
                handleResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventNotify.getInstance().unregisterStateObserver(this, 511)
    }

    /**
     * Other event ids are ignored, and the isFinishing check keeps finish from being called a
     * second time.
     */
    override fun onEventReceived(aEventId: Int, data: Any) {
        if (aEventId == 511) {
            if (!isFinishing) {
                this.finish()
            }
        }
    }
}
