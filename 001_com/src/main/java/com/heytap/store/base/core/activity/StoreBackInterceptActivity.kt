package com.heytap.store.base.core.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.oppo.store.web.AbstractWebCallbackActivity
import com.heytap.store.base.core.BR
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.platform.mvvm.BaseViewModel
import com.readystatesoftware.systembartint.SystemBarTintManager

/**
 * Base of the store pages that are a view model plus a data-bound layout (product detail, product lite):
 * lays the page out under an optional app bar, binds the view model as `data`, and shows the state pages
 * (loading, empty, network error) its subclass registers over the content.
 */
abstract class StoreBackInterceptActivity<VM : BaseViewModel, T : ViewDataBinding> : AppCompatActivity() {

    lateinit var viewModel: VM
        protected set
    lateinit var binding: T
        protected set

    var mSystemBarTintManager: SystemBarTintManager? = null
    var enterTime: Long = System.currentTimeMillis()
    var pageLoadTime: Long = 0L
    var pageStayTime: Long = 0L

    private val stateCreators = LinkedHashMap<String, StateViewService>()
    private var stateContainer: FrameLayout? = null

    abstract fun getLayoutId(): Int
    abstract fun getNeedAppBar(): Boolean
    abstract fun getNeedLoadingView(): Boolean
    abstract fun createViewModel(): VM
    abstract fun onCreateActivityFragment()
    abstract fun initBaseView()
    abstract fun sdkInitFinish()

    /** Whether a page that Android re-creates after the process died should close instead. */
    open fun isNeedFinishActivityWhenUnexpectedRecovery(): Boolean = false

    /** Loads the page again (the network error page's retry). */
    open fun reload() {}

    open fun onInitToolBar(toolbar: NearToolbar?) {}

    /** The page's app bar (none here: the toolbar stands alone) and toolbar, once made. */
    open fun onInitToolBar(appBarLayout: NearAppBarLayout?, toolbar: NearToolbar?) = onInitToolBar(toolbar)

    /** The store's action bar of web-page form; these pages have none. */
    var actionBarView: AbstractWebCallbackActivity.ActionBarView? = null

    fun addLoadingViewCreator(creator: StateViewService) { stateCreators[STATE_LOADING] = creator }
    fun addEmptyViewCreator(creator: StateViewService) { stateCreators[STATE_EMPTY] = creator }
    fun addErrorViewCreator(creator: StateViewService) { stateCreators[STATE_ERROR] = creator }
    fun addNetworkErrorViewCreator(creator: StateViewService) { stateCreators[STATE_NETWORK_ERROR] = creator }

    fun <M : BaseViewModel> getActivityScopeViewModel(clazz: Class<M>): M = ViewModelProvider(this).get(clazz)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && isNeedFinishActivityWhenUnexpectedRecovery()) {
            finish()
            return
        }
        viewModel = createViewModel()
        if (mSystemBarTintManager == null) mSystemBarTintManager = SystemBarTintManager(this)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        if (getNeedAppBar()) {
            val toolbar = NearToolbar(this)
            root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            setSupportActionBar(toolbar)
            onInitToolBar(null, toolbar)
        }
        val content = FrameLayout(this)
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), content, true)
        binding.lifecycleOwner = this
        binding.setVariable(BR.data, viewModel)
        stateContainer = FrameLayout(this)
        content.addView(stateContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        if (getNeedLoadingView()) showLoadingView()
        onCreateActivityFragment()
        initBaseView()
    }

    private fun showState(state: String) {
        val container = stateContainer ?: return
        container.removeAllViews()
        val view = stateCreators[state]?.createStateView(this) ?: return
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.visibility = View.VISIBLE
    }

    fun showLoadingView() = showState(STATE_LOADING)
    fun showEmptyView() = showState(STATE_EMPTY)
    fun showErrorView() = showState(STATE_ERROR)
    fun showNetWorkErrorView() = showState(STATE_NETWORK_ERROR)

    fun hideLoadingView() {
        stateContainer?.removeAllViews()
        stateContainer?.visibility = View.GONE
    }

    fun showContentView() = hideLoadingView()

    companion object {
        const val STATE_LOADING = "loading"
        const val STATE_EMPTY = "empty"
        const val STATE_ERROR = "error"
        const val STATE_NETWORK_ERROR = "network_error"
    }
}
