/*
 * Builder that collects a target URI, optional page fragment and host activity classes, intent
 * flags and extras, then opens the target. start sends URIs that UriUtil.isNetworkUri accepts to
 * startUrl and all others to startDeepLink. startUrl fills in missing classes and offers the
 * resulting RouterData to WebExtManager.routerInterceptor. Only if the interceptor declines does
 * it start the host activity, with extras that StyleFragmentManager reads back. Every setter
 * returns this for chaining.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.heytap.webview.extension.WebExtManager
import com.heytap.webview.extension.fragment.WebExtFragment
import com.heytap.webview.extension.utils.FragmentUtil
import com.heytap.webview.extension.utils.UriUtil

class WebExtRouter {

    private var uri: Uri? = null
    private var fragmentClass: Class<out WebExtFragment>? = null
    private var activityClass: Class<out FragmentActivity>? = null
    /**
     * Flags accumulate with or: addFlag(1) then addFlag(4) leaves 5, and they are added to the
     * intent that startUrl launches.
     */
    private var flag: Int = 0
    /**
     * One Bundle is kept for the router's whole life, and a repeated key keeps the last value put.
     * This same object goes into RouterData and the intent.
     */
    private val extBundle = Bundle()

    fun addBoolean(key: String, value: Boolean): WebExtRouter {
        extBundle.putBoolean(key, value)
        return this
    }

    fun addExt(bundle: Bundle): WebExtRouter {
        extBundle.putAll(bundle)
        return this
    }

    fun addFlag(flag: Int): WebExtRouter {
        this.flag = this.flag or flag
        return this
    }

    fun addInt(key: String, value: Int): WebExtRouter {
        extBundle.putInt(key, value)
        return this
    }

    fun addString(key: String, value: String?): WebExtRouter {
        extBundle.putString(key, value)
        return this
    }

    fun setFragment(
        fragmentClass: Class<out WebExtFragment>,
        activityClass: Class<out FragmentActivity>
    ): WebExtRouter {
        this.activityClass = activityClass
        this.fragmentClass = fragmentClass
        return this
    }

    /**
     * Changes only the fragment class; a null result leaves startUrl to use the default fragment.
     */
    fun setStyle(styleName: String): WebExtRouter {
        fragmentClass = FragmentUtil.findFragmentClass(styleName)
        return this
    }

    fun setUri(uri: Uri): WebExtRouter {
        this.uri = uri
        return this
    }

    fun setUrl(url: String): WebExtRouter {
        // An empty url leaves any earlier URI in place.
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url)
        }
        return this
    }

    fun start(context: Context) {
        uri?.let {
            if (UriUtil.isNetworkUri(it)) {
                startUrl(context)
            } else {
                startDeepLink(context)
            }
        }
    }

    /**
     * Opens the URI with ACTION_VIEW only when some activity resolves it, and returns false
     * otherwise. The fragment, activity, flags and extras are not used here.
     */
    fun startDeepLink(context: Context): Boolean {
        uri?.let {
            val intent = Intent(Intent.ACTION_VIEW, it)
            val activities = context.packageManager.queryIntentActivities(intent, 0)
            if (activities.isNotEmpty()) {
                context.startActivity(intent)
                return true
            }
        }
        return false
    }

    fun startUrl(context: Context): Boolean {
        uri?.let { uri ->
            //If fragment is empty, then set it to default.
            val fragment = fragmentClass ?: FragmentUtil.defaultFragmentClass()
            // The activity class is chosen in this order: the one from setFragment, then the class
            // FragmentUtil maps to the fragment, then WebExtActivity.
            val activity = activityClass ?: FragmentUtil.getActivityClass(fragment) ?: WebExtActivity::class.java
            val data = RouterData(uri, fragment, activity, extBundle, flag)
            val isHandled =
                WebExtManager.routerInterceptor.intercept(context, data)
            // A route the interceptor handles makes startUrl return false, the same result as a
            // missing URI.
            if (!isHandled) {
                defaultStartUrl(context, fragment, activity)
                return true
            }
        }
        return false
    }

    private fun defaultStartUrl(context: Context, fragment: Class<out WebExtFragment>, activityClass: Class<out FragmentActivity>) {
        // These extra keys are the ones StyleFragmentManager.onInitInstanceState reads to build
        // the root page.
        val intent = Intent(context, activityClass)
            .putExtra("\$webext_uri", uri)
            .putExtra("\$webext_fragment", fragment)
            .putExtra("\$webext_ext_bundle", extBundle)
            .addFlags(flag)
        context.startActivity(intent)
    }

    /**
     * @Deprecated("don't use", ReplaceWith("setFragment(fragmentClass: Class<out WebExtFragment>, activityClass: Class<out FragmentActivity>): WebExtRouter"))
     */
    @Deprecated(
        "don't use",
        ReplaceWith("setFragment(fragmentClass: Class<out WebExtFragment>, activityClass: Class<out FragmentActivity>): WebExtRouter")
    )
    fun setFragment(fragmentClass: Class<out WebExtFragment>): WebExtRouter {
        this.fragmentClass = fragmentClass
        return this
    }

    /**
     * @Deprecated("don't use", ReplaceWith("setFragment(fragmentClass: Class<out WebExtFragment>, activityClass: Class<out FragmentActivity>): WebExtRouter"))
     */
    @Deprecated(
        "don't use",
        ReplaceWith("setFragment(fragmentClass: Class<out WebExtFragment>, activityClass: Class<out FragmentActivity>): WebExtRouter")
    )
    @Throws(ClassNotFoundException::class)
    fun setFragment(fragmentClassName: String): WebExtRouter {
        // Class.forName throws ClassNotFoundException for an unknown name, leaving fragmentClass
        // unchanged.
        fragmentClass = Class.forName(fragmentClassName) as Class<out WebExtFragment>
        return this
    }
}
