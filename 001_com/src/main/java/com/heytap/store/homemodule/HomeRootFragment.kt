/*
 * Hosts the home tab's top tab strip and ViewPager. onViewCreated reads the arguments, builds the
 * top bar, pager and tab listener, creates the deep-link, scroll and exposure helpers, and then
 * asks the view model for tab items. When the tab list arrives, the observer sizes the top
 * background, fills the pager adapter, binds the TabLayout to the ViewPager, installs custom tab
 * views and lets the deep-link helper act. Child pages report scrolling through ScrollHelper,
 * which decides whether the event reaches HomeCallbackManager. Scroll-to-top, hide/show and H5
 * login calls are passed down to the current child fragment.
 */
package com.heytap.store.homemodule

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.home.databinding.PfHomeRootFragmentLayoutBinding
import com.heytap.store.homemodule.adapter.HomeRootPagerAdapter
import com.heytap.store.homemodule.callback.HomeCallbackManager
import com.heytap.store.homemodule.helper.DeepLinkHelper
import com.heytap.store.homemodule.helper.ScrollHelper
import com.heytap.store.homemodule.helper.TabExposeHelper
import com.heytap.store.homemodule.utils.getToolbarHeightPx
import com.heytap.store.homemodule.utils.getTopTabLayoutHeightPx
import com.heytap.store.homemodule.utils.isDarkMode
import com.heytap.store.homemodule.view.HomeCustomTabView
import com.heytap.store.homemodule.viewmodel.HomeRootViewModel
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.sdk.R
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 底部tab首页
 */
class HomeRootFragment : StoreBaseFragment<HomeRootViewModel, PfHomeRootFragmentLayoutBinding>(),
    TopbarThemeState, IFragmentAction {
    /**
     * Tells the TopbarThemeState contract that scrolling in this fragment does not drive the app
     * bar alpha.
     */
    override fun canScrollChangeAppbarAlpha(): Boolean = false

    override fun onFragmentSelected() {
    }

    override val layoutId: Int
        get() = R.layout.pf_home_root_fragment_layout

    /**
     * The three helpers are public but stay null until onViewCreated creates them, so every use
     * goes through a safe call.
     */
    var deepLinkHelper: DeepLinkHelper? = null
    private var pagerAdapter: HomeRootPagerAdapter? = null
    var exposureHelper: TabExposeHelper? = null
    var scrollHelper: ScrollHelper? = null
    /**
     * Stays true until the first tab list arrives, so the initial background height includes the
     * tab strip.
     */
    private var isTabVisible = true
    /**
     * Filled from the "isNeedActionBar" argument; false collapses the status bar, toolbar and tab
     * heights to zero in updateBackgroundHeight.
     */
    private var isNeedToolBar = true

    override fun createViewModel(): HomeRootViewModel {
        return getFragmentScopeViewModel(HomeRootViewModel::class.java)
    }

    override val needLoadingView: Boolean
        get() = true

    public override fun reload() {
        onReload()
    }

    override fun onResume() {
        super.onResume()
        //重新选中当前tab
        binding?.rootTabLayout?.let {
            // Re-selecting the already selected tab makes TabLayout fire onTabReselected. That
            // re-runs the custom tab view update and the child's onFragmentSelected without
            // reporting a new exposure.
            it.selectTab(it.getTabAt(it.selectedTabPosition))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the pager adapter and helpers must exist before observeData and
        // requestData, because the observers use them.
        initBundleData()
        initLayouts()
        initDeepLink()
        initScrollHelper()
        initTabStatisticHelper()
        observeData()
        requestData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Cancels any delayed exposure report when the page is hidden, so a hidden page is not
            // counted.
            exposureHelper?.statisticsCancel()
        } else {
            // Uses -1 when the binding or tab layout is missing; an exposure is scheduled only
            // when a tab bean comes back.
            val tabBean =
                pagerAdapter?.getTabBeanAtIdx(binding?.rootTabLayout?.selectedTabPosition ?: -1)
            if (tabBean != null) {
                exposureHelper?.statisticsDelay(tabBean.name ?: "", tabBean.link ?: "")
            }
        }
        // Forwards the hidden state to the visible child page so it can pause or resume as well.
        pagerAdapter?.currentFragment?.onHiddenChanged(hidden)
    }

    /**
     * 初始化传入的参数
     */
    private fun initBundleData() {
        // Defaults to true both when the key is absent and when there are no arguments at all.
        isNeedToolBar = arguments?.getBoolean("isNeedActionBar", true)
            ?: true
    }

    override fun onReload() {
        requestData()
    }

    /**
     * 位移进度变化时通知滚动代理
     */
    override fun changeTabVisible(dy: Float) {
        scrollHelper?.onTransYProgressChanged(dy)
    }

    /**
     * 初始化滚动代理
     */
    private fun initScrollHelper() {
        binding?.let {
            scrollHelper = ScrollHelper(it)
        }
    }

    /**
     * 初始化tab统计
     */
    private fun initTabStatisticHelper() {
        // Without a binding, exposureHelper stays null and every exposure call becomes a no-op.
        binding ?: return
        // Exposure reports are posted through a main-looper handler, which lets them be delayed
        // and cancelled.
        exposureHelper = TabExposeHelper(Handler(Looper.getMainLooper()))
    }

    /**
     * 滚动到顶部
     */
    override fun scrollToTop() {
        if (pagerAdapter?.currentFragment is IFragmentAction) {
            (pagerAdapter?.currentFragment as IFragmentAction).scrollToTop()
        }
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // Shows the error view instead of requesting when no OkHttp client exists yet.
        if (RetrofitManager.isOkHttpClientIsNull()) {
            showNetWorkErrorView()
        } else {
            viewModel.getTabItems()
        }
    }

    /**
     * 监听数据加载
     */
    private fun observeData() {
        viewModel.tabs.observe(viewLifecycleOwner) {
            // The strip shows only with more than one tab: one tab hides it and removes the tab
            // height from the background. A null or empty list also hides it, and the loading view
            // then stays.
            isTabVisible = (it?.size ?: 0) > 1
            binding?.rootTabLayout?.visibility = if (isTabVisible) View.VISIBLE else View.GONE
            updateBackgroundHeight(isTabVisible = isTabVisible)
            if (it != null && it.isNotEmpty()) {
                pagerAdapter?.setTabItems(it, isTabVisible)
                // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must
                // be attached afterwards, in the loop below.
                binding?.rootTabLayout?.setupWithViewPager(binding?.rootViewPager)
                val tabCount = binding?.rootTabLayout?.tabCount ?: 0
                for (i in 0 until tabCount) {
                    val tab = binding?.rootTabLayout?.getTabAt(i)
                    val tabView = pagerAdapter?.getCustomTabView(i, tab, context)
                    if (tab != null && tabView != null) {
                        tab.customView = tabView
                    }
                }
                scrollHelper?.autoUpdateTabElementsColor()
                // Runs after the tabs exist, because the padding is applied to the TabLayout's
                // first child.
                setTabLayoutAdditionalPadding()
                handleDeepLinkIfNeeded()
                hideLoadingView()
            }
        }
        // Any error emission replaces the content with the network error view.
        viewModel.error.observe(viewLifecycleOwner) {
            showNetWorkErrorView()
        }
    }

    /**
     * 设置Root分发的tab颜色
     */
    override fun changeRootTabColorArray(colors: Array<String>) {
        scrollHelper?.changeRootTabColorArray(colors)
    }

    /**
     * 初始化视图
     */
    private fun initLayouts() {
        initTopBar()
        initViewPager()
        initTabLayout()
    }

    /**
     * 初始化导航栏
     */
    private fun initTopBar() {
        // The background color follows dark mode: black when dark, otherwise white.
        binding?.rootTopbarBg?.setBackgroundColor(if (isDarkMode(this)) Color.BLACK else Color.WHITE)
        updateBackgroundHeight(isTabVisible)
    }

    /**
     * 初始化视图组件
     */
    private fun initViewPager() {
        // Uses childFragmentManager, so the tab pages are nested in this fragment's lifecycle.
        pagerAdapter = HomeRootPagerAdapter(childFragmentManager)
        binding?.rootViewPager?.let {
            it.adapter = pagerAdapter
            it.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    /**
     * 处理ViewPager带导航
     */
    private fun initTabLayout() {
        binding?.rootTabLayout?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelectedImpl(tab, true)
            }

            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabSelectedImpl(tab, false)
                // Resets the scroll progress to 0 on each newly selected tab.
                changeTabVisible(0f)
                // 埋点相关调用
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            private fun onTabSelectedImpl(tab: TabLayout.Tab, isReselected: Boolean) {
                (tab.customView as? HomeCustomTabView)?.also {
                    it.onSelectedChanged(true)
                    // Notifies the page only when it implements IFragmentAction; this runs only
                    // when the tab has a HomeCustomTabView.
                    if (pagerAdapter?.getFragmentAt(tab.position) is IFragmentAction) {
                        ((pagerAdapter?.getFragmentAt(tab.position) as IFragmentAction)).onFragmentSelected()
                    }
                }
                // Reselection reports no exposure, so a tab is counted once per selection.
                if (!isReselected) {
                    // 非重复选中时上报tab曝光
                    val tabBean = pagerAdapter?.getTabBeanAtIdx(
                        binding?.rootTabLayout?.selectedTabPosition
                            ?: -1
                    )
                    if (tabBean != null) {
                        exposureHelper?.statisticsDelay(tabBean.name ?: "", tabBean.link ?: "")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? HomeCustomTabView)?.onSelectedChanged(false)
            }
        })
    }

    /**
     * 更新背景高度
     */
    private fun updateBackgroundHeight(isTabVisible: Boolean) {
        activity?.also {
            // Example: with status 80, toolbar 150 and tabs 120 px, the fade foreground's
            // topMargin becomes 230 and the background height becomes 350. With the tab strip
            // hidden, the background height is 230; without the toolbar, both are 0.
            val statusBarHeight: Int = if (isNeedToolBar) getStatusBarHeight() else 0
            val appBarBgHeight: Int = if (isNeedToolBar) getToolbarHeightPx(it) else 0
            val tabBgHeight: Int = if (isNeedToolBar && isTabVisible) getTopTabLayoutHeightPx(it) else 0

            binding?.rootTabFadeForeground?.layoutParams?.let { layoutParams ->
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.topMargin = statusBarHeight + appBarBgHeight
                }
            }
            binding?.rootTopbarBg?.layoutParams?.let { layoutParams ->
                layoutParams.height = statusBarHeight + appBarBgHeight + tabBgHeight
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    private fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        // Looks up the platform's status_bar_height dimension by name in the system resources.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 处理DeepLink跳转
     */
    private fun initDeepLink() {
        // The first lambda switches the pager page, then selects the matching tab after 200 ms.
        // The second reports readiness only when the adapter has pages. The third supplies the
        // current tab list.
        deepLinkHelper = DeepLinkHelper({
            binding?.rootViewPager?.currentItem = it
            binding?.root?.postDelayed({
                binding?.rootTabLayout?.getTabAt(it)?.also { tab ->
                    binding?.rootTabLayout?.selectTab(tab)
                }
            }, 200)
        }, {
            (pagerAdapter?.count ?: -1) > 0
        }, {
            pagerAdapter?.mTabs ?: emptyList()
        })
    }

    /**
     * 补救操作，如果首页有DeepLink跳转
     */
    private fun handleDeepLinkIfNeeded() {
        // Called after tabs load, so DeepLinkHelper can act on the link it holds now that the
        // pages exist.
        deepLinkHelper?.executePendingDeepLink()
    }

    /**
     * 设置tablayout2边间距
     */
    private fun setTabLayoutAdditionalPadding() {
        // A TabLayout with no children gets no padding.
        val childCount = binding?.rootTabLayout?.childCount ?: 0
        if (childCount <= 0) {
            return
        }
        val additionalPadding =
            resources.getDimensionPixelSize(R.dimen.pf_home_tab_layout_additional_padding)
        // Pads both horizontal ends of the first child by the same dimension.
        binding?.rootTabLayout?.getChildAt(0)
            ?.setPadding(additionalPadding, 0, additionalPadding, 0)
    }

    override fun onChildScrollVertically(fragment: Fragment, scrollY: Int, forceRefresh: Boolean) {
        // Passes the scroll to the activity only when ScrollHelper returns true.
        if (scrollHelper?.onChildScrollVertically(fragment, scrollY, forceRefresh) == true) {
            reportScrollYToActivity(fragment, scrollY)
        }
    }

    private fun reportScrollYToActivity(fragment: Fragment, scrollY: Int) {
        (activity as? FragmentActivity)?.also {
            HomeCallbackManager.onChildViewScrolled(
                activity = it,
                tabFragment = this,
                child = fragment,
                scrollY = scrollY
            )
        }
    }

    /**
     * 获取当前Tab名称
     */
    fun getCurrentTabName(): String {
        // Returns this default name when the binding is missing or no tab bean matches the
        // selected position.
        val notDefault: String =
            resources.getString(R.string.pf_home_statistics_default_tab_name)
        val layout = binding?.rootTabLayout ?: return notDefault
        val tabBean = pagerAdapter?.getTabBeanAtIdx(layout.selectedTabPosition)
        return tabBean?.name ?: notDefault
    }

    /**
     * H5调用分享的回调
     */
    fun h5Share(shareBeanString: String, isRightCorner: Boolean, jsCallback: Any) {
        // 首页不处理分享
    }

    /**
     * H5调用登录的回调
     * 来源H5的doLogin
     */
    fun doLogin(jsCallback: Any, isRefresh: Boolean) {
        // Login is forwarded only when the current page is a WebBrowserFragment and the callback
        // is a JavaCallJs; otherwise the call is ignored.
        val tempFragment = pagerAdapter?.currentFragment
        if (tempFragment is WebBrowserFragment) {
            (jsCallback as? JavaCallJs)?.also {
                tempFragment.doLogin(it, isRefresh)
            }
        }
    }
}
