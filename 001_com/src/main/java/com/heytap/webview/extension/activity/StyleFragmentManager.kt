/*
 * Keeps a stack of WebExtFragment pages in one activity's webext_activity_decor container. The
 * first page is built from the launching intent's extras and added under the fixed root tag with
 * no back-stack entry. Later pages get a back-stack entry named like their own tag, so top can map
 * the newest entry back to its fragment. Popping the root finishes the activity, and popping any
 * other page pops the back stack.
 */
package com.heytap.webview.extension.activity

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.WebExtFragment

internal class StyleFragmentManager(private val activity: FragmentActivity) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * Uptime in milliseconds as text, e.g. 84521 ms gives "84521"; push uses it as both the
     * fragment tag and the entry name.
     */
    private fun generateTag(): String {
        return SystemClock.uptimeMillis().toString()
    }

    fun onBackPressed(): Boolean {
        top()?.let { topFragment ->
            return topFragment.goBack()
        }
        return false
    }

    fun onInitInstanceState(savedInstanceState: Bundle?, webViewSaveState: Boolean) {
        val fragmentClass: Class<out WebExtFragment>? =
            activity.intent.getSerializableExtra("\$webext_fragment") as? Class<out WebExtFragment>
        // Only a fresh start adds the root page; on recreation the FragmentManager restores the
        // fragments it already had.
        if (null == savedInstanceState) {
            if (null != fragmentClass) {
                val uri: Uri = activity.intent.getParcelableExtra("\$webext_uri")
                val fragment = WebExtFragment.Builder()
                    .setUri(uri)
                    .addBundle(activity.intent.getBundleExtra("\$webext_ext_bundle"))
                    .build(activity, fragmentClass)
                if (!webViewSaveState) {
                    fragment.setWebViewSaveInstanceState(false)
                }

                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.webext_activity_decor, fragment, "@webext_root_tag")

                transaction.commitAllowingStateLoss()
            }
        }
    }

    fun pop(fragment: WebExtFragment) {
        if (fragment.tag?.equals("@webext_root_tag") == true) {
            activity.finish()
        } else {
            fragmentManager.popBackStackImmediate()
        }
    }

    fun push(fragment: WebExtFragment) {
        val tag = generateTag()
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.webext_activity_decor, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }

    fun top(): WebExtFragment? {
        val count = fragmentManager.backStackEntryCount
        if (count <= 0) {
            return fragmentManager.findFragmentByTag("@webext_root_tag") as WebExtFragment?
        }

        // Back-stack names equal the fragment tags set in push, e.g. with count 3 the entry at
        // index 2 names the top page.
        val topIndex = count - 1
        fragmentManager.getBackStackEntryAt(topIndex)?.let { backstack ->
            backstack.name?.let { tag ->
                return fragmentManager.findFragmentByTag(tag) as WebExtFragment?
            }
        }
        return null
    }
}
