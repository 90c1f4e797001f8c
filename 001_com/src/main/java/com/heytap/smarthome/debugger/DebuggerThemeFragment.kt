/*
 * Base for debugger screens: onCreateView inflates the layout named by getLayoutId, runs initView,
 * then loadData, and returns the root. initView styles the toolbar, if the layout has one, with a
 * left-aligned title, a divider and top padding equal to the status bar height. It then passes the
 * root to the onInitView hook.
 */
package com.heytap.smarthome.debugger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.smarthome.R
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.util.WindowInsetsUtil

abstract class DebuggerThemeFragment : BaseFragment() {
    companion object {
        private const val MODEL_TITLE = "model.title"
    }

    protected lateinit var mRootView: View
    protected lateinit var toolbar: NearToolbar

    /**
     * The lookup is deferred until the first read, so the delegate must not be read before
     * onCreateView assigns mRootView.
     */
    fun <T : View> findView(resId: Int): Lazy<T> = lazy { mRootView.findViewById<T>(resId) }

    fun initView(rootView: View) {
        rootView.findViewById<NearToolbar>(R.id.toolbar)?.run {
            toolbar = this
            setIsTitleCenterStyle(false)
            showDivider()
            setPadding(0, WindowInsetsUtil.getStatusBarHeight(mContext), 0, 0)
        }
        onInitView(rootView)
    }

    open fun loadData() {
        return
    }

    abstract fun getLayoutId(): Int
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(getLayoutId(), null)
        initView(mRootView)
        loadData()
        return mRootView
    }

    open fun onInitView(rootView: View) {
        return
    }

    fun setModelTitle(title: String) {
        // Needs initView to have found R.id.toolbar; otherwise toolbar is still uninitialized and
        // this throws.
        toolbar.title = title
    }
}
