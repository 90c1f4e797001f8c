package com.oppo.store.web

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.platform.mvvm.BaseViewModel
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import com.readystatesoftware.systembartint.SystemBarTintManager

/**
 * Base of the store's web page activity: lays the page out under an optional app bar with its tool bar, makes the
 * page's view model, then lets the page make its fragment; the page's sign-in command (doLogin) comes here.
 */
abstract class AbstractWebCallbackActivity : AppCompatActivity() {

    abstract val needAppBar: Boolean
    abstract val needLoadingView: Boolean
    abstract val layoutId: Int

    var appBar: NearAppBarLayout? = null
    var toolbar: NearToolbar? = null
    var toolbarTitle: TextView? = null
    var toolbarTitle1: TextView? = null
    var actionBarView: ActionBarView? = null
    var mSystemBarTintManager: SystemBarTintManager? = null
    var viewModel: BaseViewModel? = null

    abstract fun sdkInitFinish()
    abstract fun initBaseView()
    abstract fun createViewModel(): BaseViewModel
    abstract fun onCreateActivityFragment()
    abstract fun doLogin(resq: JavaCallJs?, isFresh: Boolean)

    /** Whether a page that Android re-creates after the process died should close instead. */
    open fun isNeedFinishActivityWhenUnexpectedRecovery(): Boolean = false

    open fun onInitToolBar(appBar: NearAppBarLayout?, toolbar: NearToolbar?) {}

    /**
     * Order: view model, layout, initBaseView, tool bar hook, fragment, then sdkInitFinish. Each
     * hook can rely on the steps before it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() alone would let the rest of onCreate run, so it returns at once and builds no
        // views.
        if (savedInstanceState != null && isNeedFinishActivityWhenUnexpectedRecovery()) {
            finish()
            return
        }
        viewModel = createViewModel()
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        if (needAppBar) {
            val bar = NearAppBarLayout(this)
            val tb = NearToolbar(this)
            bar.addView(tb, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The new tool bar becomes the support action bar, so title and menu go through it.
            setSupportActionBar(tb)
            appBar = bar
            toolbar = tb
        }
        // attachToRoot is false: root only lends layout params, and the view is added below with
        // its own.
        layoutInflater.inflate(layoutId, root, false).let {
            // Height 0 with weight 1 lets the page fill whatever the app bar leaves.
            root.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setContentView(root)
        initBaseView()
        // The hook runs only when there is an app bar, and only after initBaseView.
        if (needAppBar) onInitToolBar(appBar, toolbar)
        onCreateActivityFragment()
        sdkInitFinish()
    }

    /** The store's own tool bar over a web page, when the page's host has one. */
    class ActionBarView(val dataBinding: PfCoreBaseToolBarLayoutBinding?)
}
