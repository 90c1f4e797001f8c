/*
 * Hosts the home recommendation feed: a pull-to-refresh list whose data comes from
 * HomeMainViewModel. Its scroll position moves the banner background, the refresh header and the
 * scroll-to-top icon, and is reported to the parent fragment's top bar. Setup runs once per
 * fragment instance from onViewCreated in a fixed order (event bus, layouts, observers, first
 * request), because later steps read fields that earlier ones fill, such as the bar heights, the
 * adapter and the binding. A pull goes through refreshData, which throttles and checks the network
 * before asking the view model. Results reach observeData, which loads the cached theme, applies
 * it and only then replaces the list data.
 */
package com.heytap.store.homemodule

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.content.res.Configuration
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.data.LoadingPageData
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.home.databinding.PfHomeMainFragmentLayoutBinding
import com.heytap.store.homemodule.adapter.HomeMainAdapter
import com.heytap.store.homemodule.adapter.decoration.HomeFragmentDecoration
import com.heytap.store.homemodule.adapter.viewholder.HomeLiveReservationViewHolder
import com.heytap.store.homemodule.adapter.viewholder.HomeParallaxBannerHolder
import com.heytap.store.homemodule.adapter.viewholder.MultiRecommendViewHolder
import com.heytap.store.homemodule.adapter.viewholder.NestedRecommendFlowViewHolder
import com.heytap.store.homemodule.controller.HomeFloatingAdsController
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.utils.FragmentStateCallback
import com.heytap.store.homemodule.utils.NestedScrollListener
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.VideoPlayTimesUtil
import com.heytap.store.homemodule.utils.getScrollY
import com.heytap.store.homemodule.utils.getTopBarBgHeightPx
import com.heytap.store.homemodule.utils.getTopTabLayoutHeightPx
import com.heytap.store.homemodule.view.HomeRefreshBackgroundLayout
import com.heytap.store.homemodule.viewmodel.HomeMainViewModel
import com.heytap.store.homemodule.widget.SdkLoadingPageFragmentCreator
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IThemeProvider
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Besides the lifecycle hooks, the overrides scrollToTop, onFragmentSelected and useLightIcon are
 * the non-lifecycle entry points; each relies on state prepared by initLayouts and observeData.
 */
class HomeMainFragment : StoreBaseFragment<HomeMainViewModel, PfHomeMainFragmentLayoutBinding>(),
    IFragmentAction, IThemeProvider {

    private val layoutId = R.layout.pf_home_main_fragment_layout
    private val needLoadingView = true

    private var recyclerView: ParentRecyclerView? = null
    private var adapter: HomeMainAdapter? = null
    private var refreshHeader: OStoreRefreshHeader? = null
    private var floatingAdManager: HomeFloatingAdsController? = null
    private var refreshBg: HomeRefreshBackgroundLayout? = null

    // 顶TAB view
    private var topBarHeight = 0
    /**
     * Both heights are pixel values filled by initDisplayArgs and recomputed on configuration
     * change; topBarHeight is also handed to the adapter and used as the nested listener's top
     * padding.
     */
    private var tabLayoutHeight = 0

    /**
     * Ensures bus registration, layout setup, LiveData observers and the first request happen once
     * per fragment instance, even if onViewCreated runs again.
     */
    private var isFirstCreate = true

    /**
     * Kept so unInitRxBus can unregister the stream and dispose the subscription in onDestroy.
     */
    private var mObservable: Observable<RxBus.Event>? = null
    private var mDisposable: Disposable? = null

    /**
     * Read from the "is_tab_visible" argument and defaulting to true; it changes the top bar
     * height and the refresh background layout.
     */
    private var isTabVisible = true

    /**
     * Starts at construction time, so a pull within 30 s of creation counts as too soon: created
     * at 0 s and pulled at 10 s gives 10000 < 30000, so no request is made.
     */
    private var lastRefreshTime = SystemClock.elapsedRealtime()

    /**
     * Throttle window for pull-to-refresh in milliseconds, compared against
     * SystemClock.elapsedRealtime differences.
     */
    private val refreshTimeInterval = 30 * 1000

    private var themeInfo: ThemeInfo? = null
    /**
     * Lets the first theme from data be applied even when the fragment is not resumed; later
     * refresh-driven applications wait for onFragmentSelected.
     */
    private var isFirstApplyTheme = true

    /**
     * Label sent as the module value in reload statistics from refreshData.
     */
    private val tabName: String = "推荐"

    /**
     * Read once when the fragment is created; it gates the SDK loading page and the scroll-to-top
     * icon.
     */
    private var isSdkEnv = AppConfig.getInstance().sdkEnv

    override fun createViewModel(): HomeMainViewModel =
        getFragmentScopeViewModel(HomeMainViewModel::class.java)

    override fun getLayoutId(): Int = layoutId

    override fun getNeedLoadingView(): Boolean = needLoadingView

    override fun canScrollChangeAppbarAlpha(): Boolean = true

    /**
     * In the SDK environment a loading page creator using the recommend background color is
     * registered before the base class shows any loading view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSdkEnv) {
            val pageBgColor = resources.getColor(R.color.pf_home_recommend_bg_color)

            val loadingPageData = LoadingPageData(bgColor = pageBgColor)

            addLoadingViewCreator(
                SdkLoadingPageFragmentCreator(
                    this,
                    loadingPageData,
                    pageBgColor
                )
            )
        }
        initArgs()
    }

    private fun initArgs() {
        // Missing arguments or a missing key both give true.
        isTabVisible = arguments?.getBoolean("is_tab_visible", true) ?: true
    }

    private fun initDisplayArgs() {
        topBarHeight = getTopBarBgHeightPx(context, isTabVisible)
        tabLayoutHeight = getTopTabLayoutHeightPx(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFirstCreate) {
            isFirstCreate = false
            initRxBus()
            initLayouts()
            observeData()
            requestData(false)
        }
    }

    /**
     * The scrolled-percents condition is installed first so the delayed exposure pass on the list
     * uses it.
     */
    private fun exposure() {
        ExposureUtil.getInstance()
            .setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        recyclerView?.let {
            ExposureUtil.getInstance().delayExposure(it)
        }
    }

    /**
     * Acts only when the list is scrolled more than 60 dp; the header or footer is closed first so
     * the list starts from its resting offset.
     */
    override fun scrollToTop() {
        binding?.homeStoreRefreshLayout?.closeHeaderOrFooter()
        val recycler = binding?.homeStoreMainRv ?: return
        val layoutManager = recycler.layoutManager ?: return
        if (getScrollY(recycler) > DisplayUtil.dip2px(60F)) {
            // Holds the first visible position, which may be only partly shown.
            val firstCompletePosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Stops any fling so it does not fight the programmatic scroll.
            if (recycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                recycler.stopScroll()
            }
            (adapter?.currentNestedHolder as? MultiRecommendViewHolder)?.notifyScrollTop()
            (adapter?.currentNestedHolder as? NestedRecommendFlowViewHolder)?.notifyScrollTop()
            // Far from the top, the list jumps to position 2 and then smooth-scrolls on the next
            // frame, so the animation covers only two items: from position 40 it jumps to 2 and
            // animates to 0. Both branches reset the parent's tab visibility to 0.
            if (firstCompletePosition > 2) {
                recycler.postDelayed({
                    recycler.scrollToPosition(2)
                    recycler.postOnAnimation {
                        recycler.smoothScrollToPosition(0)
                    }
                    (parentFragment as? HomeRootFragment)?.changeTabVisible(0F)
                }, 20)
            } else {
                recycler.postDelayed({
                    recycler.smoothScrollToPosition(0)
                }, 50)
                (parentFragment as? HomeRootFragment)?.changeTabVisible(0F)
            }
        }
    }

    /**
     * Order matters: display args precede the adapter, which takes topBarHeight; the recycler must
     * exist before scroll listeners, because createNestedScrollListener dereferences the adapter;
     * the floating-ad controller precedes the listeners so its scroll listener can be added.
     */
    private fun initLayouts() {
        initDisplayArgs()

        // 初始化刷新layout
        initRefreshLayout()
        // 初始化刷新layout的背景
        initRefreshBg()
        // 初始化recycler
        initRecyclerView()
        // 初始化浮窗广告管理者
        initFloatingAds()
        // 初始化recycler的scroll listener
        initRecyclerViewScrollListeners()
        // 初始化回到顶部
        initGotoTopIcon()
    }

    /**
     * Every listener receives each scroll event; the exposure, banner background, icon, nested and
     * optional floating-ad listeners are added in that order.
     */
    private fun initRecyclerViewScrollListeners() {
        recyclerView?.run {
            val exposureScrollListener = ExposureScrollListener()
            addOnScrollListener(exposureScrollListener)
            addOnScrollListener(BannerBgScrollListener())
            addOnScrollListener(OffsetYScrollListener())
            addOnScrollListener(createNestedScrollListener())
            val scrollListener = floatingAdManager?.scrollListener
            if (scrollListener != null) {
                addOnScrollListener(scrollListener)
            }
        }
    }

    private fun initRefreshBg() {
        refreshBg = binding?.homeStoreBannerHeadContainer

        // Lays out the background for a zero offset and the current tab visibility before any
        // scroll or banner color arrives.
        refreshBg?.adjustRefreshBgLayout(0, isTabVisible)
    }

    private fun initFloatingAds() {
        if (AppConfig.getInstance().sdkEnv) return
    }

    private fun initGotoTopIcon() {
        // The scroll-to-top icon exists only in the SDK environment; elsewhere it keeps its layout
        // visibility.
        if (!isSdkEnv) return
        binding?.apply {
            mainRecommendScrollTop?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    scrollToTop()
                }
            }
        }
    }

    /**
     * The refresh header starts transparent and fades in with the pull percent; content ignores
     * touches while a refresh runs.
     */
    private fun initRefreshLayout() {
        binding?.homeStoreRefreshLayout?.run {
            setDisableContentWhenRefresh(true)
            this@HomeMainFragment.refreshHeader = LayoutInflater.from(this@HomeMainFragment.context)
                .inflate(R.layout.widget_refresh_header_layout, this, false) as OStoreRefreshHeader
            this@HomeMainFragment.refreshHeader?.alpha = 0F
            if (AppConfig.getInstance().refreshTextList.isNotEmpty()) {
                this@HomeMainFragment.refreshHeader?.setTips(AppConfig.getInstance().refreshTextList)
            }
            // The header was inflated and assigned just above, so it is non-null here.
            setRefreshHeader(this@HomeMainFragment.refreshHeader!!)
            // A pull clears the in-memory video play counters, runs the throttled refreshData and
            // posts a bus event for other listeners.
            setOnRefreshListener {
                // 清除内存中的视频播放时长计数数据
                VideoPlayTimesUtil.clear()
                refreshData()
                RxBus.get().post(RxBus.Event("mesage_count_refresh", ""))
            }
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onHeaderMoving(
                    header: RefreshHeader?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    maxDragHeight: Int
                ) {
                    // Background and header follow the pull offset, and the offset is reported so
                    // the top bar can react while pulling.
                    refreshBg?.let {
                        it.translationY = offset.toFloat()
                        reportScrollYToParent(offset)
                    }
                    this@HomeMainFragment.refreshHeader?.run {
                        setOffsetY(offset)
                        translationY = offset.toFloat()
                        // Clamped to [0, 1]: an overscroll percent of 1.4 gives full opacity, a
                        // negative one gives 0.
                        alpha = (percent.coerceAtMost(1F)).coerceAtLeast(0F)
                    }

                    // The banner carousel stops while the user drags and restarts once the header
                    // is fully back at percent 0.
                    if (isDragging) {
                        adapter?.stopLoopBanner()
                    }
                    if (percent == 0F) {
                        adapter?.startLoopBanner()
                    }
                }

                override fun onStateChanged(
                    refreshLayout: RefreshLayout,
                    oldState: RefreshState,
                    newState: RefreshState
                ) {
                    // Nested scrolling stays on only while the layout is idle; any pull, release
                    // or refresh state turns it off.
                    binding?.homeStoreRefreshLayout?.setEnableNestedScroll(newState == RefreshState.None)
                }
            })
        }
    }

    /**
     * One decoration is added at index 0; resetListPadding later removes that index and adds a
     * fresh one.
     */
    private fun initRecyclerView() {
        recyclerView = binding?.homeStoreMainRv?.apply {
            // 初始化layoutManager
            initLayoutManager()
            // 设置recyclerView的viewCache
            setItemViewCacheSize(5)
            addItemDecoration(HomeFragmentDecoration(0))
        }
        adapter = HomeMainAdapter(
            requireActivity().supportFragmentManager, lifecycle, loadMoreView = FooterLoadMoreView(),
            topBarHeight = topBarHeight, nestedScrollListener = object : INestedScrollListener {

                override fun nestedScroll(scrollY: Int, scrollX: Int) {
                    super.nestedScroll(scrollY, scrollX)
                    // Combines inner and outer scroll into one negative offset: inner 300 px and
                    // outer 500 px give -800, which the icon check reads as 800 px scrolled.
                    val outerScrollY = -scrollY - getScrollY(binding?.homeStoreMainRv)
                    updateScrollTopIconVisibilityIfNeeded(outerScrollY.toFloat())
                }

            },
            pageChangeCallback = object : HomeParallaxBannerHolder.PageChangeCallBack {
                // A banner page change resizes the background to the banner height and shows its
                // color with no image.
                override fun onBackgroundColorChanged(backgroundColor: Int, bannerHeight: Int) {
                    refreshBg?.let {
                        it.resetRefreshBgLayout(isTabVisible, bannerHeight)
                        it.updateDisplay("", backgroundColor, false)
                    }
                }

            })
        // Load-more gets an empty listener here; adjustLoadingMore later sets it per data set.
        adapter?.preLoadNumber = 4
        adapter?.setOnLoadMoreListener({ }, recyclerView)
        recyclerView?.adapter = adapter
    }

    /**
     * Needs the adapter and binding to be non-null, so it must run after initRecyclerView. The
     * callback exposes fragment state, never disables pull-down refresh and forwards tab
     * visibility to a HomeRootFragment parent.
     */
    private fun createNestedScrollListener(): NestedScrollListener {
        return NestedScrollListener(adapter!!, binding!!.homeStoreRefreshLayout,
            object : FragmentStateCallback {
                override fun getParentFragment(): Fragment? {
                    return this@HomeMainFragment.parentFragment
                }

                override fun isDisablePullDownRefresh(): Boolean {
                    return false
                }

                override fun getTabLayoutHeight(): Float {
                    return this@HomeMainFragment.tabLayoutHeight.toFloat()
                }

                override fun getTopPadding(): Float {
                    return this@HomeMainFragment.topBarHeight.toFloat()
                }

                override fun isTabVisible(): Boolean {
                    return this@HomeMainFragment.isTabVisible
                }

                override fun changeTabVisible(tabVisibility: Float) {
                    (parentFragment as? HomeRootFragment)?.changeTabVisible(tabVisibility)
                }

            })
    }

    /**
     * A throttled or offline pull still closes the header after 1 s and logs a reload statistic,
     * but requests nothing.
     */
    private fun refreshData() {
        if (SystemClock.elapsedRealtime() - lastRefreshTime < refreshTimeInterval) {
            binding?.homeStoreRefreshLayout?.finishRefresh(1000)
            reloadPage(tabName, "假动作")
            return
        }
        val mSimpleNetworkInfo = getSimpleNetworkInfo()
        // A null network info or a null availability flag counts as offline.
        if (mSimpleNetworkInfo == null || mSimpleNetworkInfo.isAvailable != true) {
            binding?.homeStoreRefreshLayout?.finishRefresh(1000)
            reloadPage(tabName, "无网络")
            val noNetworkView = resources.getString(R.string.base_pull_refresh_no_network)
            ToastUtils.show(noNetworkView)
            return
        }
        // The timestamp advances only after a real request, so throttled or offline pulls do not
        // extend the window.
        requestData(true)
        lastRefreshTime = SystemClock.elapsedRealtime()
    }

    /**
     * If no OkHttp client exists yet, the error view is shown instead of calling the view model.
     */
    private fun requestData(fromRefresh: Boolean) {
        if (RetrofitManager.isOkHttpClientIsNull()) {
            showNetWorkErrorView()
        } else {
            viewModel.getRecommendData(fromRefresh)
        }
    }

    /**
     * Sends a "ReloadPage" sensors event tagged with the module and the outcome.
     */
    private fun reloadPage(module: String, result: String) {
        val bean = SensorsBean()
        bean.setValue("module", module)
        bean.setValue("reload_result", result)
        StatisticsUtil.sensorsStatistics("ReloadPage", bean)
    }


    /**
     * Heights are recomputed first so the adapter receives the new top bar height before the feed
     * is requested again as a non-refresh load.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initDisplayArgs()
        adapter?.onConfigChange(topBarHeight)
        requestData(false)
    }

    /**
     * Events are observed on the main thread; onSubscribe stores the disposable for unInitRxBus,
     * and errors and completion are ignored.
     */
    private fun initRxBus() {
        mObservable = RxBus.get().register(RxBus.Event::class.java)?.apply {
            this.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<RxBus.Event> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    override fun onNext(t: RxBus.Event) {
                        // Only the live reservation tag is handled, and its payload must be a
                        // Long; any other payload is ignored.
                        if (t.tag == "live_appoint_status_for_home_live") {
                            val liveId = t.o as? Long ?: return
                            recyclerView?.let {
                                val manager = it.layoutManager as? LinearLayoutManager ?: return
                                // Walks the attached children; getChildAt gives null past the
                                // child count, and those indices are skipped.
                                for (index in 0..manager.itemCount) {
                                    val holder =
                                        it.getChildViewHolder(manager.getChildAt(index) ?: continue)
                                    if (holder is HomeLiveReservationViewHolder) {
                                        holder.updateReservationButtonStatus(liveId)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
    }

    private fun unInitRxBus() {
        mObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
        mDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Moves the background opposite to the scroll and reports the scroll plus the header's pull
     * offset to the parent.
     */
    inner class BannerBgScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val scrollY = getScrollY(recyclerView, 0)
            refreshBg?.translationY = (-scrollY).toFloat()
            reportScrollYToParent(-scrollY + (refreshHeader?.getOffsetY() ?: 0))
        }

    }

    /**
     * Feeds the negated scroll distance to the icon check, matching the sign used by the nested
     * listener.
     */
    inner class OffsetYScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val scrollY = getScrollY(recyclerView, 0)
            updateScrollTopIconVisibilityIfNeeded(-scrollY.toFloat())
        }

    }

    /**
     * The icon shows once the scroll distance (-offsetY) exceeds the threshold; it is only touched
     * in the SDK environment when the view exists.
     */
    private fun updateScrollTopIconVisibilityIfNeeded(offsetY: Float) {
        if (isSdkEnv && binding?.mainRecommendScrollTop != null) {
            binding?.mainRecommendScrollTop?.visibility =
                if (-offsetY > SCROLL_TOP_ICON_VISIBLE_THRESHOLD) View.VISIBLE else View.GONE
        }
    }

    /**
     * With no theme nothing happens. Refresh-driven calls are skipped while not resumed, except
     * the first, leaving onFragmentSelected to apply the theme later.
     */
    private fun applyTheme(isFromRefresh: Boolean) {
        if (themeInfo == null) return
        if (isFromRefresh && !isResumed && !isFirstApplyTheme) return
        isFirstApplyTheme = false
        //TOP TAB 主题色
        themeInfo?.let { theme ->
            val isDarkMode = NearDarkModeUtil.isNightMode(requireContext())
            // A null color array leaves the parent's tab colors unchanged.
            val colorArray = theme.getTabColorArray(isDarkMode)
            if (colorArray != null) {
                (parentFragment as? TopbarThemeState)?.changeRootTabColorArray(colorArray)
            }
        }
        //设置导航栏图标颜色
        updateTopBarIconStyle()
        //设置刷新图标的颜色
        refreshHeader?.setTintColor(
            if (useLightIcon()) Color.WHITE else Color.BLACK
        )
        //设置下拉刷新背景图
        themeInfo?.let { theme ->
            if (theme.hasRefreshBgTheme()) {
                // With a refresh theme the background shows its image and color; otherwise the
                // background is cleared.
                refreshBg?.updateDisplay(theme.getRefreshBgUrl(), theme.getRefreshBgColor(), true)
            } else {
                refreshBg?.clearDisplay()
            }
        }

    }

    private fun observeData() {
        // A null result or null data is ignored. A pending refresh is closed and logged as
        // successful before the theme is loaded.
        viewModel.getItems().observe(this) { info ->
            val dataList = info?.getData() ?: return@observe
            if (binding?.homeStoreRefreshLayout?.state == RefreshState.Refreshing) {
                reloadPage("首页", "成功")
                binding?.homeStoreRefreshLayout?.finishRefresh()
            }
            // Inside the theme callback the theme is stored before applyTheme and passed to the
            // adapter before the data; padding is reset before replaceData. An empty list passes
            // -1 to adjustLoadingMore.
            ThemeUtils.getCachedIndexTheme {
                themeInfo = it
                applyTheme(true)
                adapter?.updateThemeInfo(it)
                resetListPadding(dataList)
                adapter?.replaceData(dataList)
                hideLoadingView()
                adjustLoadingMore(dataList.lastOrNull()?.modelCode ?: -1)
            }
        }
        // Any error logs a failed reload, closes a running refresh and shows the network error
        // view.
        viewModel.getError().observe(this) {
            reloadPage("首页", "失败")
            if (binding?.homeStoreRefreshLayout?.state == RefreshState.Refreshing) {
                binding?.homeStoreRefreshLayout?.finishRefresh()
            }
            showNetWorkErrorView()
        }
        viewModel.getRecycleData().observe(this) {
            it ?: return@observe
            // Updates only the first item with module code 834; a negative index means none exists
            // and nothing changes.
            val position = adapter?.findFirstIndexOf(834)
                ?: return@observe
            if (position < 0) return@observe
            adapter?.data?.get(position)?.run {
                // The new device data is written into that item, and only its row is rebound.
                deviceData = it.data
            }
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * 根据首个模块重置列表的顶部padding和分割线
     */
    private fun resetListPadding(dataList: List<HomeDataBean>?) {
        // 是否有商品
        val haveSku = dataList?.isNotEmpty() == true && dataList[0].modelCode == 826
        // Top padding is 0 when the first module has code 826 or in the SDK environment; otherwise
        // it is the top bar height.
        val paddingTop = if (haveSku || AppConfig.getInstance().sdkEnv) 0 else
            getTopBarBgHeightPx(context, isTabVisible)
        binding?.homeStoreMainRv?.run {
            // Relies on the decoration added in initRecyclerView sitting at index 0; removing an
            // index that does not exist throws.
            removeItemDecorationAt(0)
            addItemDecoration(HomeFragmentDecoration(0))
            setPadding(0, paddingTop, 0, 0)
        }
    }

    /**
     * 根据最后一个模块决定是否保留加载更多
     */
    private fun adjustLoadingMore(lastCode: Int) {
        // Last module 816 or 817: the listener is removed and load-more ends. Any other code
        // re-attaches an empty listener, ends the current load and enables load-more again.
        if (adapter == null) return
        val recyclerView = binding?.homeStoreMainRv ?: return
        when (lastCode) {
            816, 817 -> {
                adapter!!.setOnLoadMoreListener(null, recyclerView)
                adapter!!.loadMoreEnd()
            }
            else -> {
                adapter!!.setOnLoadMoreListener({ }, recyclerView)
                adapter!!.loadMoreEnd()
                adapter!!.setEnableLoadMore(true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    /**
     * The adapter is detached from the list before its own onDestroy runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        unInitRxBus()
        recyclerView?.adapter = null
        adapter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        floatingAdManager?.clearAll()
    }

    /**
     * Hiding and showing map to leaving and entering user vision, like onStop and onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onLeaveUserVision()
        } else {
            onEnterUserVision()
        }
    }

    /**
     * Each resume re-enters user vision and checks the login state to notify the floating-ad
     * controller.
     */
    override fun onResume() {
        super.onResume()
        onEnterUserVision()
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.isLogin(
            false, object : LoginCallBack {
                override fun loginSuccess(account: AccountInfo) {
                    floatingAdManager?.onLogin()
                }

                override fun loginFailed() {
                    floatingAdManager?.onLogout()
                }
            }, false
        )

    }

    override fun onPause() {
        super.onPause()
        // Clearing the exposed set lets items be reported again after the pause.
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    override fun onStop() {
        super.onStop()
        onLeaveUserVision()
    }

    /**
     * 进入用户视野
     */
    private fun onEnterUserVision() {
        // The adapter is told first, then a delayed exposure pass runs over the list.
        adapter?.onEnterUserVision()
        exposure()
    }

    /**
     * 离开用户视野
     */
    private fun onLeaveUserVision() {
        // The exposed set is cleared before the adapter is told it left view.
        ExposureUtil.getInstance().clearHasExposureSet()
        adapter?.onLeaveUserVision()
    }

    /**
     * Passes false so the resumed check in applyTheme does not apply.
     */
    override fun onFragmentSelected() {
        applyTheme(false)
    }

    /**
     * With no theme the icons are dark.
     */
    override fun useLightIcon(): Boolean {
        return themeInfo?.useLightIcon(NearDarkModeUtil.isNightMode(requireContext())) ?: false
    }

    /**
     * 更新顶部自定义导航条图标颜色
     */
    private fun updateTopBarIconStyle() {
        // Reports the current offset with forceUpdate so the parent restyles the top bar icons
        // even when the offset is unchanged.
        val recycler = binding?.homeStoreMainRv ?: return
        //触发上报
        val scrollY = -getScrollY(recycler, 0)
        reportScrollYToParent(scrollY + (refreshHeader?.getOffsetY() ?: 0), true)
    }

    /**
     * Only a parent implementing TopbarThemeState receives the offset; any other parent ignores
     * it.
     */
    private fun reportScrollYToParent(scrollY: Int, forceUpdate: Boolean = false) {
        //触发上报
        (parentFragment as? TopbarThemeState)?.onChildScrollVertically(
            this,
            scrollY,
            forceUpdate
        )
    }
}
