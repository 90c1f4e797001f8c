package com.heytap.webview.extension.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.WebExtFragment

private const val ROOT_TAG = "@webext_root_tag"

/**
 * The activity WebExtRouter opens a page in: it hosts the page fragments (the first one, tagged ROOT_TAG, closes the
 * activity when popped) and goes back in the top page before it closes.
 */
open class WebExtActivity : AppCompatActivity(), IFragmentHostInterface {
    private lateinit var styleFragmentManager: StyleFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webext_activity)
        styleFragmentManager = StyleFragmentManager(this)
        // true keeps the WebView's own state saving.
        styleFragmentManager.onInitInstanceState(savedInstanceState, true)
    }

    override fun onBackPressed() {
        // The top page first tries to go back inside itself; only if it can't is the page popped,
        // and with no page the default back runs.
        if (!styleFragmentManager.onBackPressed()) {
            top()?.let { pop(it) } ?: super.onBackPressed()
        }
    }

    @Deprecated(message = "don't use", replaceWith = ReplaceWith("pop(fragment: WebExtFragment)"))
    override fun popBack() {
        top()?.let { pop(it) }
    }

    override fun pop(fragment: WebExtFragment) {
        styleFragmentManager.pop(fragment)
    }

    override fun push(fragment: WebExtFragment) {
        styleFragmentManager.push(fragment)
    }

    /**
     * Finishes the activity, dropping every page at once.
     */
    override fun popAll() {
        finish()
    }

    override fun top(): WebExtFragment? = styleFragmentManager.top()
}
