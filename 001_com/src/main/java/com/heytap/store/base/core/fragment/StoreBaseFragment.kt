/*
 * Base fragment that inflates a data-bound layout, binds the view model to it, and lays a state
 * layout on top for loading, empty, error and network-error pages. onCreateView builds the view
 * tree once per instance and caches it in fragmentContainer. When needLoadingView is true, it also
 * registers default state page creators. Every state view call is forwarded to a private
 * StateViewHelper, which gets its layout from bindStateLayout before any show or hide call. A
 * network observer caches the latest network info and calls onReload when connectivity becomes
 * available.
 */
package com.heytap.store.base.core.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.heytap.store.base.core.BR
import com.heytap.store.base.core.R
import com.heytap.store.base.core.callback.CallBack
import com.heytap.store.base.core.creator.LoadingPageFragmentCreator
import com.heytap.store.base.core.creator.StatePageFragmentCreator
import com.heytap.store.base.core.state.IStateViewHelper
import com.heytap.store.base.core.state.StateViewHelper
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo

/**
 * Fragment基类,此类封装ViewModel+DataBinding
 */
abstract class StoreBaseFragment<VM : BaseViewModel, T : ViewDataBinding> : ViewModelFragment<VM>(), CallBack, IStateViewHelper {
    //状态页缓存布局
    private var fragmentContainer: ViewGroup? = null
    /**
     * Null until the first onCreateView; afterwards holds the binding for layoutId, attached
     * inside fragmentContainer.
     */
    var binding : T? = null

    /**
     * Passed to the loading page creator in onCreateView, so overrides must be in place before the
     * view is first created.
     */
    open var loadingBgColorResourceId: Int? = null
    open var loadingIsBgTransparent: Boolean = false

    //获取是否需要展示动画'加载中'
    abstract val needLoadingView: Boolean

    @get:LayoutRes
    abstract val layoutId: Int


    /**
     * The casts of this to ViewModelFragment<BaseViewModel> below are unchecked because VM is a
     * type parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The tree is built only on the first call; later calls, such as when the view is
        // recreated, return the same cached container.
        if (fragmentContainer == null) {
            fragmentContainer = inflater.inflate(R.layout.pf_core_fragment_container, container, false) as ViewGroup
            // Attaches the subclass layout as the first child of the container, so the state
            // layout added later is drawn above it.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                layoutId,
                fragmentContainer,
                true
            )
            // Exposes the view model to the layout under the binding variable named data.
            binding?.setVariable(BR.data, viewModel)

            // A second container, inflated without a parent and sized to match its parent, becomes
            // the state layout that covers the content.
            val fragmentView = inflater.inflate(R.layout.pf_core_fragment_container, null) as ViewGroup
            fragmentContainer?.addView(fragmentView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
            bindStateLayout(fragmentView)

            if (needLoadingView) {
                // These containsStateView checks keep any creator registered earlier under the
                // same key instead of replacing it with the default.
                if (!containsStateView("loading")) {
                    val loadingPageFragmentCreator = LoadingPageFragmentCreator(this)
                    loadingPageFragmentCreator.replaceIsBgTransparent = loadingIsBgTransparent
                    loadingPageFragmentCreator.replaceBgColorResourceId = loadingBgColorResourceId
                    addLoadingViewCreator(loadingPageFragmentCreator)
                }
                if (!containsStateView("empty")) {
                    addEmptyViewCreator(StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "empty"))
                }
                if (!containsStateView("error")) {
                    addErrorViewCreator(StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "error"))
                }
                if (!containsStateView("network_error")) {
                    addNetworkErrorViewCreator(StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "network_error"))
                }
                // Starts on the loading page; callers later switch with showFragmentContentView or
                // another show method.
                showLoadingView()
            } else {
                // Without state pages, the content is shown at once.
                showFragmentContentView()
            }
        }

        return fragmentContainer
    }

    open fun showFragmentContentView() {
        // hideLoadingView is skipped in that case because no loading creator was registered.
        if (needLoadingView) {
            hideLoadingView()
        }
        showContentView()
    }


    /**
     * 当网络改变且连接可用时,进行回调
     */
    open fun onReload() {}

    val networkObserver: OnNetworkStatusChangedListener = object : OnNetworkStatusChangedListener {
        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            // Stored before the null check, so a null update clears the cache and makes
            // simpleNetworkInfo query the system again.
            this@StoreBaseFragment._networkInfo = networkInfo
            if (networkInfo == null) return
            // Fires only on a change to available. With isAvailable false, an update reporting
            // true calls onReload and stores true; a second true update then does nothing.
            if (this@StoreBaseFragment.isAvailable != networkInfo.isAvailable && networkInfo.isAvailable == true) {
                onReload()
            }
            // A null availability is stored as false, so the next true report triggers a reload.
            this@StoreBaseFragment.isAvailable = networkInfo.isAvailable ?: false
        }

        override fun onDisconnected() {
        }
    }

    override fun reload() {
        // Names the CallBack interface explicitly to pick its implementation.
        super<CallBack>.reload()
    }

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private var isAvailable: Boolean = false
    private var _networkInfo: SimpleNetworkInfo? = null
    /**
     * On first read, falls back to the system's active network and caches the result until the
     * observer replaces it.
     */
    open val simpleNetworkInfo: SimpleNetworkInfo?
        get() {
            if (_networkInfo == null) {
                _networkInfo = NetworkUtils.simplizeNetworkInfo(ContextGetterUtils.app, NetworkUtils.activeNetworkInfo)
            }
            return _networkInfo
        }

    /**
     * Holds the state layout and the registered creators; the IStateViewHelper overrides below all
     * forward to it.
     */
    private val stateViewHelper: StateViewHelper = StateViewHelper()

    override fun addCreator(stateViewKey: String, service: StateViewService) {
        stateViewHelper.addCreator(stateViewKey, service)
    }

    override fun addEmptyViewCreator(service: StateViewService) {
        stateViewHelper.addEmptyViewCreator(service)
    }

    override fun addErrorViewCreator(service: StateViewService) {
        stateViewHelper.addErrorViewCreator(service)
    }

    override fun addLoadingViewCreator(service: StateViewService) {
        stateViewHelper.addLoadingViewCreator(service)
    }

    override fun addNetworkErrorViewCreator(service: StateViewService) {
        stateViewHelper.addNetworkErrorViewCreator(service)
    }

    override fun bindStateLayout(stateLayout: ViewGroup?) {
        stateViewHelper.bindStateLayout(stateLayout)
    }

    override fun containsNoneStateView(): Boolean {
        return stateViewHelper.containsNoneStateView()
    }

    override fun containsStateView(stateViewKey: String): Boolean {
        return stateViewHelper.containsStateView(stateViewKey)
    }

    override fun hideLoadingView() {
        stateViewHelper.hideLoadingView()
    }

    override fun hideStateLayout() {
        stateViewHelper.hideStateLayout()
    }

    override fun hideStateView(stateViewKey: String) {
        stateViewHelper.hideStateView(stateViewKey)
    }

    override fun showContentView() {
        stateViewHelper.showContentView()
    }

    override fun showEmptyView() {
        stateViewHelper.showEmptyView()
    }

    override fun showErrorView() {
        stateViewHelper.showErrorView()
    }

    override fun showLoadingView() {
        stateViewHelper.showLoadingView()
    }

    override fun showNetWorkErrorView() {
        stateViewHelper.showNetWorkErrorView()
    }

    override fun showStateLayout() {
        stateViewHelper.showStateLayout()
    }

    override fun showStateView(stateViewKey: String) {
        stateViewHelper.showStateView(stateViewKey)
    }
}
