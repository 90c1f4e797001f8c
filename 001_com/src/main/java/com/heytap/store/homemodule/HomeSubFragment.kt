/*
 * Hosts one home tab's content list: it reads the tab settings from its arguments, builds the
 * pull-to-refresh header, the refresh background and the RecyclerView with its adapter, then asks
 * HomeSubViewModel for items plus theme. Item, error and recycle-card LiveData drive the list
 * contents, the refresh-finish calls, the empty and error views, the load-more state and the
 * theme. Scroll offsets from the list, its nested lists and the refresh header flow to
 * reportScrollYToParent, which tells a TopbarThemeState parent fragment or activity so it can
 * restyle the top bar. The parsedTheme and forceUpdateWhenParsed flags make top-bar theming wait
 * until the first data has been parsed. Visibility changes from onResume and onHiddenChanged
 * switch exposure tracking and adapter playback state on and off.
 */
package com.heytap.store.homemodule

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.RxBus.Event
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.home.databinding.PfHomeSubFragmentLayoutBinding
import com.heytap.store.homemodule.adapter.HomeMainAdapter
import com.heytap.store.homemodule.adapter.decoration.HomeFragmentDecoration
import com.heytap.store.homemodule.adapter.viewholder.HomeLiveReservationViewHolder
import com.heytap.store.homemodule.adapter.viewholder.HomeParallaxBannerHolder
import com.heytap.store.homemodule.adapter.viewholder.MultiRecommendViewHolder
import com.heytap.store.homemodule.adapter.viewholder.NestedRecommendFlowViewHolder
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.utils.FragmentStateCallback
import com.heytap.store.homemodule.utils.NestedScrollListener
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.VideoPlayTimesUtil
import com.heytap.store.homemodule.utils.getHomeFirstItemOffset
import com.heytap.store.homemodule.utils.getScrollY
import com.heytap.store.homemodule.utils.getTopBarBgHeightPx
import com.heytap.store.homemodule.utils.getTopTabLayoutHeightPx
import com.heytap.store.homemodule.utils.isDarkMode
import com.heytap.store.homemodule.view.HomeRefreshBackgroundLayout
import com.heytap.store.homemodule.viewmodel.HomeSubViewModel
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.homeservice.IThemeProvider
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.sdk.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 首页tab子项fragment
 */
class HomeSubFragment : StoreBaseFragment<HomeSubViewModel, PfHomeSubFragmentLayoutBinding>(), IThemeProvider,
    IFragmentAction {
    /**
     * Top padding of the list, set once in initLayouts: the status bar height when disableTopBg is
     * true, otherwise the top bar background height. NestedScrollListener reads it through
     * getTopPadding; resetListPadding uses a local variable of the same name and never changes
     * this field.
     */
    private var paddingTop = 0
    /**
     * lateinit and set only inside initArgs, so the fragment needs arguments before onCreate;
     * reading it without them throws UninitializedPropertyAccessException.
     */
    private lateinit var omsId: String
    private var needTopPadding: Boolean = false
    private var adapter: HomeMainAdapter? = null
    private lateinit var tabName: String
    private var disablePullDownRefresh: Boolean = false
    /**
     * False until the first onResume, so the copy passed to HomeMainAdapter during onViewCreated
     * on first creation is false; later changes reach the adapter only through onEnterUserVision
     * and onLeaveUserVision.
     */
    private var isEnterUserVision: Boolean = false
    /**
     * Set when a top-bar theme request arrives before parsedTheme is true, so the next
     * applyTopBarChangesIfNeeded after parsing runs even if the fragment is not resumed.
     */
    private var forceUpdateWhenParsed: Boolean = false
    /**
     * Becomes true on the first successful item load (applyTheme) and is never reset.
     */
    private var parsedTheme: Boolean = false
    private var refreshBg: HomeRefreshBackgroundLayout? = null
    private var topBarHeight = 0
    private var tabLayoutHeight = 0
    private var disableTopBg: Boolean = false
    private var tabType: Int = 0
    private lateinit var tabThemeCode: String
    private var refreshHeader: OStoreRefreshHeader? = null
    private var isFullScreen: Boolean = true
    private lateinit var recommendAction: String
    private var tabPosition: Int = 0
    /**
     * Stream registered on RxBus in initRxBus; it is kept so unInitRxBus can unregister the same
     * instance.
     */
    private var mObservable: Observable<Event>? = null
    /**
     * Captured in onSubscribe so onDestroy can dispose the subscription.
     */
    private var mDisposable: Disposable? = null
    override fun getNeedLoadingView(): Boolean {
        return true
    }
    override fun canScrollChangeAppbarAlpha(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_home_sub_fragment_layout
    }

    /**
     * 回滚顶部
     */
    private var needGotoTopImage: Boolean = false
    /**
     * Makes the setup in onViewCreated run only for the first view of this fragment instance.
     */
    private var isFirstCreate: Boolean = true
    override fun createViewModel(): HomeSubViewModel {
        return getFragmentScopeViewModel(HomeSubViewModel::class.java)
    }

    /**
     * Starts empty and is replaced only when a loaded result's extension is a ThemeInfo; otherwise
     * the previous theme is kept.
     */
    private var themeInfo: ThemeInfo = ThemeInfo()
    /**
     * Set when the fragment is constructed, so a pull refresh within 30 s of creation is also
     * throttled by refreshData.
     */
    private var lastRefreshTime: Long = SystemClock.elapsedRealtime()
    /**
     * Milliseconds, compared with a difference of SystemClock.elapsedRealtime values.
     */
    private val refreshTimeInterval = 30000 // 30秒
    private var isTabVisible: Boolean = true
    /**
     * Uses the IThemeProvider default implementation through the qualified super call.
     */
    override fun useLightIcon(): Boolean {
        return super<IThemeProvider>.useLightIcon()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArgs()
    }

    /**
     * Missing keys fall back to the given defaults; note that need_content_top_padding and
     * is_tab_visible default to true.
     */
    private fun initArgs() {
        arguments?.let {
            omsId = it.getString("oms_id", "")
            needTopPadding = it.getBoolean("need_content_top_padding", true)
            tabName = it.getString("tab_name", "")
            disablePullDownRefresh = it.getBoolean("disable_pull_down_refresh", false)
            disableTopBg = it.getBoolean("need_top_bg_image", false)
            needGotoTopImage = it.getBoolean("need_goto_top_image", false)
            isTabVisible = it.getBoolean("is_tab_visible", true)
            tabType = it.getInt("tab_type", 0)
            tabThemeCode = it.getString("theme_id", "")
            isFullScreen = it.getBoolean("is_full_screen", true)
            recommendAction = it.getString("recommend_action", "")
            tabPosition = it.getInt("tab_position", 0)
        }
    }

    /**
     * 针对推荐商品无更多数据
     */
    private fun adjustLoadingMore(lastCode: Int) {
        // Nothing to adjust until initRecyclerView has created the adapter and the binding exists.
        adapter ?: return
        val recycleView = binding?.subRecommendGoods ?: return

        // Model codes 816 and 817 on the last item remove the load-more listener entirely; any
        // other code, including -1 for an empty list, installs a no-op listener, marks loading
        // ended and keeps load more enabled.
        when (lastCode) {
            816, 817 -> {
                adapter!!.setOnLoadMoreListener(null, recycleView)
                adapter!!.loadMoreEnd()
            }
            else -> {
                adapter!!.setOnLoadMoreListener({}, recycleView)
                adapter!!.loadMoreEnd()
                adapter!!.setEnableLoadMore(true)
            }
        }
    }

    /**
     * The isFirstCreate guard means the RxBus subscription, layouts, observers and first request
     * are set up only once per instance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isFirstCreate) {
            isFirstCreate = false
            initRxBus()
            initLayouts()
            observeData()
            requestData()
        }
    }

    /**
     * Visibility to the user is signalled on every resume, and also from onHiddenChanged when the
     * tab is shown.
     */
    override fun onResume() {
        super.onResume()
        onEnterUserVision()
    }

    /**
     * Resets the exposure condition with 2000 and asks ExposureUtil to run a delayed exposure pass
     * over the list now that it is visible.
     */
    private fun onEnterUserVision() {
        adapter?.onEnterUserVision()
        isEnterUserVision = true
        ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        ExposureUtil.getInstance().delayExposure(binding?.subRecommendGoods)

    }

    /**
     * Clears the set of already-exposed items so they can be reported again the next time the tab
     * is shown.
     */
    private fun onLeaveUserVision() {
        isEnterUserVision = false
        adapter?.onLeaveUserVision()
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    /**
     * Order matters: paddingTop and topBarHeight must be computed before initRecyclerView uses
     * them, and initRecyclerView must create the adapter before initRecyclerViewScrollListeners,
     * whose nested listener dereferences it with !!.
     */
    private fun initLayouts() {
        this.paddingTop =
            if (disableTopBg) DisplayUtil.getStatusBarHeight(context) else getTopBarBgHeightPx(context, isTabVisible)
        topBarHeight = if (isFullScreen) getTopBarBgHeightPx(context, isTabVisible) else 0
        tabLayoutHeight = if (isTabVisible) getTopTabLayoutHeightPx(context) else 0
        initRefreshLayout()
        initRefreshBg()
        initRecyclerView()
        initRecyclerViewScrollListeners()
        initGotoTopIcon()
    }

    /**
     * 有些页面不需要显示回到顶部
     */
    private fun initGotoTopIcon() {
        // The button stays hidden unless need_goto_top_image was true in the arguments.
        if (!needGotoTopImage) return
        binding?.subRecommendScrollTop?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                scrollToTop()
            }
        }
    }

    /**
     * 滚动时更改“顶部”按钮的可见性
     * @param offsetY
     */
    private fun updateScrollTopIconVisibilityIfNeeded(offsetY: Float) {
        // offsetY is the negated scroll distance, so a list scrolled 800 px down gives offsetY
        // -800, and the button shows only while 800 exceeds SCROLL_TOP_ICON_VISIBLE_THRESHOLD.
        if (!needGotoTopImage)
            return
        binding?.subRecommendScrollTop?.apply {
            val isInVisibleRange = -offsetY > SCROLL_TOP_ICON_VISIBLE_THRESHOLD
            visibility = if (isInVisibleRange) View.VISIBLE else View.GONE
        }
    }

    /**
     * The subscription delivers on the main thread because onNext touches views; errors and
     * completion are ignored.
     */
    private fun initRxBus() {
        mObservable = RxBus.get().register(Event::class.java)
        mObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : io.reactivex.Observer<Event> {
                override fun onComplete() {
                }
                override fun onError(throwable: Throwable) {
                }
                override fun onSubscribe(disposable: Disposable) {
                    mDisposable = disposable
                }

                // Only the live reservation event is handled here; its payload must be a Long,
                // otherwise the event is dropped.
                override fun onNext(event: Event) {
                    if (event.tag == "live_appoint_status_for_home_live") {
                        val ticket = event.o as? Long ?: return
                        val recyclerView = binding?.subRecommendGoods
                        val linearLayoutManager = recyclerView?.layoutManager as? LinearLayoutManager
                        if (recyclerView != null && linearLayoutManager != null) {
                            // The bound comes from the adapter item count, but getChildAt only
                            // returns currently attached child views; indexes past them give null
                            // and are skipped by the check below.
                            val childCount = linearLayoutManager.getItemCount()
                            if (childCount >= 0) {
                                // 遍历所有item
                                for (i in 0..childCount) {
                                    val child = linearLayoutManager.getChildAt(i)

                                    if (child != null) {
                                        val holder: RecyclerView.ViewHolder =
                                            recyclerView.getChildViewHolder(child)
                                        // Only live reservation holders that are on screen get the
                                        // new button state; rows bound later get their state from
                                        // the adapter.
                                        if (holder is HomeLiveReservationViewHolder) {
                                            holder.updateReservationButtonStatus(ticket)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            })
    }

    /**
     * Unregisters the stream from RxBus first, then disposes the subscription if it is still
     * active.
     */
    private fun unInitRxBus() {
        if (mObservable != null) {
            RxBus.get().unregister(Event::class.java, mObservable)
        }
        if (mDisposable != null && mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
    }

    /**
     * Three listeners run on every scroll: exposure tracking, offset reporting and top-button
     * visibility in OffsetYScrollListener, and the nested-scroll coordination.
     */
    private fun initRecyclerViewScrollListeners() {
        binding?.subRecommendGoods?.apply {
            addOnScrollListener(ExposureScrollListener())
            addOnScrollListener(OffsetYScrollListener())
            addOnScrollListener(createNestedScrollListener())
        }
    }

    /**
     * Needs both the adapter and the binding to exist, because they are dereferenced with !!;
     * isTabVisible in this callback returns true whatever the fragment's own isTabVisible field
     * holds.
     */
    private fun createNestedScrollListener(): NestedScrollListener {
        return NestedScrollListener(
            adapter!!, binding!!.subRecommendRefresh,
            object : FragmentStateCallback {
                override fun getTopPadding(): Float {
                    return paddingTop.toFloat()
                }

                override fun changeTabVisible(tabAlpha: Float) {
                    (parentFragment as? HomeRootFragment)?.changeTabVisible(tabAlpha)
                }

                override fun isTabVisible(): Boolean {
                    return true
                }

                override fun getTabLayoutHeight(): Float = this@HomeSubFragment.tabLayoutHeight.toFloat()

                override fun isDisablePullDownRefresh(): Boolean = this@HomeSubFragment.disablePullDownRefresh

                override fun getParentFragment() = this@HomeSubFragment.parentFragment

            }
        )
    }

    /**
     *
     * 初始化recyclerView
     *
     */
    private fun initRecyclerView() {
        // The decoration added here becomes index 0, which resetListPadding later removes and
        // replaces.
        val recyclerView = binding?.subRecommendGoods ?: return
        recyclerView.addItemDecoration(HomeFragmentDecoration(bottomSpace = 0))
        recyclerView.setHasFixedSize(true)
        // 设置Item缓存数量
        recyclerView.setItemViewCacheSize(10)
        // 禁止局部刷新时的动画
        val itemAnimator = recyclerView.itemAnimator as? SimpleItemAnimator
        itemAnimator?.supportsChangeAnimations = false
        // Turns on the view drawing cache at high quality for the list.
        recyclerView.isDrawingCacheEnabled = true
        recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

        // 禁止局部刷新时的动画
        recyclerView.itemAnimator = null

        // Initial padding from initLayouts; resetListPadding replaces it once data arrives.
        recyclerView.setPadding(0, paddingTop, 0, 0)
        recyclerView.initLayoutManager()
        // The adapter gets the current values of themeInfo, isEnterUserVision, topBarHeight and
        // the tab settings at construction time; later theme changes reach it through
        // updateThemeInfo.
        adapter = HomeMainAdapter(
            requireActivity().supportFragmentManager,
            lifecycle,
            themeInfo,
            FooterLoadMoreView(),
            isEnterUserVision,
            tabName,
            omsId,
            tabType,
            topBarHeight,
            recommendAction,
            tabPosition,
            object : INestedScrollListener {
                // recyclerView内部嵌套Recyclerview滚动监听器
                override fun nestedScroll(scrollY: Int, scrollX: Int) {
                    super.nestedScroll(scrollY, scrollX)
                    // Adds the nested list's scroll to the outer list's scroll and negates it.
                    // Example: nested 300 plus outer 500 gives -800, so the top button follows the
                    // total distance scrolled.
                    updateScrollTopIconVisibilityIfNeeded(-scrollY - binding?.subRecommendGoods.getScrollY().toFloat())
                }
            },
            object : HomeParallaxBannerHolder.PageChangeCallBack {
                // When the parallax banner changes page, the refresh background is resized to the
                // banner height and filled with the page color, with no image.
                override fun onBackgroundColorChanged(color: Int, bannerHeightPx: Int) {
                    // 刷新区域背景色修改
                    binding?.subRecommendBg?.resetRefreshBgLayout(isTabVisible, bannerHeightPx)
                    binding?.subRecommendBg?.updateDisplay(
                        "",// 不需要显示图片
                        color,
                        false
                    )
                }
            }
        )
        // 设置adapter
        recyclerView.adapter = adapter

    }

    /**
     * Unsubscribes from RxBus and lets the adapter release its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        unInitRxBus()
        adapter?.onDestroy()
    }

    /**
     * When disableTopBg is set, refreshBg stays null, so the later translation and theming calls
     * on it do nothing.
     */
    private fun initRefreshBg() {
        if (disableTopBg)
            return
        refreshBg = binding?.subRecommendBg
        // Positions the background layout using the first item's offset for the current tab
        // visibility.
        refreshBg?.adjustRefreshBgLayout(getHomeFirstItemOffset(context,isTabVisible), isTabVisible)
    }

    /**
     * Returns early without a refresh header if the binding is gone; later code guards
     * refreshHeader with ?.
     */
    private fun initRefreshLayout() {
        val refreshLayout = binding?.subRecommendRefresh ?: return
        refreshHeader = LayoutInflater.from(context)
            .inflate(R.layout.widget_refresh_header_layout, refreshLayout, false) as OStoreRefreshHeader

        // Custom tip texts replace the header's own tips only when the configured list is
        // non-empty.
        val texts = AppConfig.getInstance().refreshTextList
        if (!texts.isEmpty()) {
            refreshHeader?.setTips(AppConfig.getInstance().refreshTextList)
        }
        refreshLayout.apply {
            // 刷新或者加载更多时候是否横向、竖向滚动视图。默认为true禁止滚动
            setDisableContentWhenRefresh(true)
            // 是否启用加载更多刷新：
            setEnableLoadMore(false)
            // 是否启用下拉刷新功能
            setEnableRefresh(disablePullDownRefresh.not())
            // 设置刷新 Header
            setRefreshHeader(this@HomeSubFragment.refreshHeader!!)
            // Each pull clears the video play counters, may reload (refreshData throttles it) and
            // posts an event asking for the message count to refresh.
            setOnRefreshListener {
                VideoPlayTimesUtil.clear()
                refreshData()
                //界面重新刷新时通知消息刷新
                RxBus.get().post(Event("mesage_count_refresh", ""))

            }
            // The header starts invisible and fades in with the pull; when pull-down refresh is
            // disabled no movement listener is installed.
            if (!disablePullDownRefresh) {
                this@HomeSubFragment.refreshHeader?.alpha = 0f
                setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                    // 滚动监听是为了监听刷新的变化来改变setEnableNestedScroll，防止滑动冲突
                    override fun onHeaderMoving(
                        header: RefreshHeader?,
                        isDragging: Boolean,
                        percent: Float,
                        offset: Int,
                        headerHeight: Int,
                        maxDragHeight: Int
                    ) {
                        // 刷新时动态更新背景图片显示Y轴位置
                        refreshBg?.let {
                            // Moves the background with the header and reports the pull distance
                            // as a scroll position to the parent's top bar.
                            it.translationY = offset.toFloat()
                            reportScrollYToParent(offset)
                        }
                        this@HomeSubFragment.refreshHeader?.let {
                            it.offsetY = offset
                            it.translationY = offset.toFloat()
                            // Alpha follows the pull percentage clamped to 0..1: 0.5 gives 0.5, an
                            // over-pull of 1.4 gives 1.
                            it.alpha = (percent).coerceAtMost(1f).coerceAtLeast(0f)
                        }
                    }

                    /**
                     * state：因为刷新涉及到状态变化，这里监听状态的变化去改变
                     *         EnableNestedScroll
                     */
                    override fun onStateChanged(
                        refreshLayout: RefreshLayout,
                        oldState: RefreshState,
                        newState: RefreshState
                    ) {
                        refreshLayout.setEnableNestedScroll(newState == RefreshState.None) //处理刷新时候滑动收缩回去时，滑动界面伴随刷新收缩滑动
                    }

                })
            }
        }
    }

    /**
     * Hiding the tab stops exposure and adapter playback state; showing it again restarts them,
     * the same as onResume.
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
     * Passes the topBarHeight computed in initLayouts; it is not recalculated for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter?.onConfigChange(topBarHeight)
    }

    /**
     * All three observers use the fragment as their lifecycle owner and are registered once, from
     * the first onViewCreated.
     */
    private fun observeData() {

        viewModel.getItems().observe(this, Observer {
            // A null result or empty data ends any running pull refresh and shows the empty view;
            // the list keeps its previous contents.
            if (it == null || it.data.isNullOrEmpty()) {
                if (binding?.subRecommendRefresh?.state == RefreshState.Refreshing) {
                    binding?.subRecommendRefresh?.finishRefresh()
                }
                showEmptyView()
            } else {
                if (binding?.subRecommendRefresh?.state == RefreshState.Refreshing) {
                    // A success is reported only when a pull refresh is running, so the first load
                    // is not reported.
                    reloadPage(tabName, "成功")
                    binding?.subRecommendRefresh?.finishRefresh()
                }
                themeInfo = it.extension as? ThemeInfo ?: themeInfo
                adapter?.updateThemeInfo(themeInfo)
                // Padding is reset before the new data is placed so the first row's model code
                // decides the top gap.
                resetListPadding(it.data)
                adapter?.replaceData(it.data!!)
                hideLoadingView()
                // Uses the last item's model code, or -1 when there is none, to choose the
                // load-more state.
                adjustLoadingMore(it.data?.lastOrNull()?.modelCode ?: -1)
                // The first successful load marks the theme parsed and applies top bar, refresh
                // and page background styling.
                applyTheme()
            }
        })
        // Every error is reported as a failed reload even when no pull refresh was running, then
        // the error views are shown.
        viewModel.getError().observe(this, Observer {
            reloadPage(tabName, "失败")
            val loadMore = binding?.subRecommendRefresh?.state
            if (loadMore == RefreshState.Refreshing) {
                binding?.subRecommendRefresh?.finishRefresh()
            }
            showNetWorkErrorView()
            showErrorView()
        })

        // 更新设备回收卡片的数据
        viewModel.getRecycleData().observe(this, Observer {
            // Updates only the first row with model code 834; if the adapter is missing or has no
            // such row, nothing changes.
            if (it == null) {
                return@Observer
            }
            val targetIndex = adapter?.findFirstIndexOf(834) ?: return@Observer
            if (targetIndex < 0) {
                return@Observer
            }
            adapter?.getData()?.get(targetIndex)?.setDeviceData(it.data)
            adapter?.notifyItemChanged(targetIndex)
        })
    }

    /**
     * 刷新
     */
    private fun refreshData() {
        // Throttle example: last refresh at 100000 ms and now 115000 ms gives 15000, under 30000,
        // so the header closes after 1 s and no request is made.
        val interval = SystemClock.elapsedRealtime() - lastRefreshTime
        if (interval < refreshTimeInterval) {
            binding?.subRecommendRefresh?.finishRefresh(1000)
            reloadPage(tabName, "假动作")
            return
        }
        // 网络检测
        if (getSimpleNetworkInfo()?.isAvailable != true) {
            // Without an available network the header closes after 1 s, the result is reported and
            // a toast is shown.
            binding?.subRecommendRefresh?.finishRefresh(1000)
            reloadPage(tabName, "无网络")
            ToastUtils.show(resources.getString(R.string.base_pull_refresh_no_network))
            return
        }
        // The timestamp moves only when a request is really sent, so throttled or offline pulls
        // don't extend the wait.
        requestData()
        lastRefreshTime = SystemClock.elapsedRealtime()
    }

    // 上报页面刷新结果埋点
    private fun reloadPage(module: String, result: String) {
        // Sends a ReloadPage statistics event with the tab name as the module and the given result
        // text.
        val sensorsbean = SensorsBean()
        sensorsbean.setValue("module", module)
        sensorsbean.setValue("reload_result", result)
        StatisticsUtil.sensorsStatistics("ReloadPage", sensorsbean)
    }


    /**
     *  sub page is ready to display content ,then will parse theme
     **/
    private fun applyTheme() {
        // parsedTheme must be set before the call below, or applyTopBarChangesIfNeeded would only
        // record a pending update.
        parsedTheme = true
        // 适配顶部背景、icon颜色、刷新背景
        applyTopBarChangesIfNeeded(true)
        // 首页背景色
        applyBackgroundColorChanges()
    }

    private fun applyBackgroundColorChanges() {
        // With no page color in the theme, force dark stays allowed and the default background is
        // used; a theme color turns force dark off, and parseColorSafely falls back to the default
        // color.
        if (TextUtils.isEmpty(themeInfo.getPageBgColor())) {
            ThemeUtils.setForceDarkAllowed(true, binding?.root)
            binding?.root?.setBackgroundColor(
                resources.getColor(
                    com.heytap.store.sdk.R.color.pf_home_recommend_bg_color
                )
            )
        } else {
            ThemeUtils.setForceDarkAllowed(false, binding?.root)
            binding?.root?.setBackgroundColor(
                ThemeUtils.parseColorSafely(
                    themeInfo.getPageBgColor(),
                    resources.getColor(com.heytap.store.sdk.R.color.pf_home_recommend_bg_color)
                )
            )
        }
    }

    /**
     * Before the first parse it only records a pending update. After that, a call from applyTheme
     * (true) is skipped when the fragment is not resumed and nothing is pending; a call from
     * onFragmentSelected (false) always applies.
     */
    private fun applyTopBarChangesIfNeeded(triggerWhenParsed: Boolean) {
        if (!parsedTheme) {// fragment is not ready to response theme info, so force to update theme when finish parsing .
            forceUpdateWhenParsed = true
            return
        }

        if (triggerWhenParsed && !isResumed && !forceUpdateWhenParsed) {
            return
        }
        forceUpdateWhenParsed = false

        val isDarkMode = isDarkMode(this)
        val useLightIcon = themeInfo.useLightIcon(isDarkMode)
        val tabColor = themeInfo.getTabColorArray(isDarkMode)
        // Tab colors go to a TopbarThemeState parent only when the theme supplies them.
        tabColor?.let {
            (parentFragment as? TopbarThemeState)?.changeRootTabColorArray(it)
        }

        updateTopBarIconStyle()
        // 刷新图icon 颜色
        if (!disablePullDownRefresh) {
            // The refresh header tint and background are themed only when pull-down refresh is
            // enabled.
            refreshHeader?.setTintColor(if (useLightIcon) Color.WHITE else Color.BLACK)
            refreshBg?.run {
                if (themeInfo.hasRefreshBgTheme()) {
                    updateDisplay(themeInfo.getRefreshBgUrl(), themeInfo.getRefreshBgColor(), true)
                } else {
                    clearDisplay()
                }
            }
        }
    }

    //首页刷新成功后更新上导航栏icon颜色。
    private fun updateTopBarIconStyle() {
        // Reports the current list position plus any header pull offset with force set, so the
        // parent restyles even if the offset has not changed.
        val recyclerView = binding?.subRecommendGoods ?: return
        val scrollY = -recyclerView.getScrollY(0)
        val headerOffset = refreshHeader?.offsetY ?: 0
        this.reportScrollYToParent(scrollY + headerOffset, true)

    }

    /**
     * A TopbarThemeState parent fragment takes priority; otherwise a TopbarThemeState activity
     * receives the offset, and if neither is one, nothing is reported.
     */
    private fun reportScrollYToParent(scrollY: Int, force: Boolean = false) {
        if (this.parentFragment is TopbarThemeState) {
            (this.parentFragment as TopbarThemeState)
                .onChildScrollVertically(this, scrollY, force)
        } else if (this.activity is TopbarThemeState) {
            (this.activity as TopbarThemeState).onChildScrollVertically(this, scrollY, force)
        }
    }

    /**
     * Selecting the tab re-applies top-bar theming unconditionally once the theme has been parsed.
     */
    override fun onFragmentSelected() {
        applyTopBarChangesIfNeeded(false)
    }

    private fun requestData() {
        // Results come back through the observers set up in observeData.
        viewModel.getItemWithTheme(omsId, tabThemeCode)
    }


    private fun resetListPadding(itemList: List<HomeDataBean>?) {
        // With no list or no first item, firstIsBanner is false.
        val firstIsBanner = itemList?.getOrNull(0)?.modelCode == 826 // 轮播图在第一个
        // Zero when the first row has model code 826 or top padding is not wanted, otherwise the
        // top bar background height.
        val paddingTop = if (firstIsBanner || !needTopPadding) 0 else getTopBarBgHeightPx(
            context,
            isTabVisible
        )

        binding?.subRecommendGoods?.run {
            // Relies on initRecyclerView having added a decoration at index 0; the replacement
            // decoration has the same bottom space.
            removeItemDecorationAt(0)
            addItemDecoration(
                HomeFragmentDecoration(
                    bottomSpace = 0
                )
            )
            setPadding(0, paddingTop, 0, 0)
        }
    }

    override fun scrollToTop() {
        val recyclerView = binding?.subRecommendGoods ?: return
        val layoutManager = recyclerView.layoutManager ?: return

        // Acts only when scrolled more than 60 dp; a smaller offset leaves the list where it is.
        if (recyclerView.getScrollY(0) > DisplayUtil.dip2px(60f)) {
            // Position of the first visible item, used to decide whether to jump before animating.
            val visibleCount = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.stopScroll();
            }
            (adapter?.getCurrentNestedHolder() as? MultiRecommendViewHolder)?.notifyScrollTop()
            (adapter?.getCurrentNestedHolder() as? NestedRecommendFlowViewHolder)?.notifyScrollTop();
            // Far down the list it first jumps to position 2, then smooth-scrolls to 0 on the next
            // animation frame, so the animation only covers a short distance.
            if (visibleCount > 2) {
                recyclerView.postDelayed({
                    recyclerView.scrollToPosition(2);
                    recyclerView.postOnAnimation {
                        recyclerView.smoothScrollToPosition(0);
                    }
                    (this@HomeSubFragment.parentFragment as? HomeRootFragment)?.changeTabVisible(0f)
                }, 20)
            } else {
                // Near the top it smooth-scrolls directly after 50 ms, and the tab alpha is reset
                // at once instead of inside the delayed block.
                recyclerView.postDelayed({
                    recyclerView.smoothScrollToPosition(0)
                }, 50);
                (this@HomeSubFragment.parentFragment as? HomeRootFragment)?.changeTabVisible(0f)
            }
        }
    }

    /**
     * recyclerView位置 缩略栏位置的动态调整
     */
    inner class OffsetYScrollListener : RecyclerView.OnScrollListener() {
        /**
         * On every scroll it reports the negated offset to the parent, updates the top button and
         * moves the refresh background with the content.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val scrollY = recyclerView.getScrollY(0)
            reportScrollYToParent(-scrollY)
            val offsetY = -scrollY.toFloat()
            updateScrollTopIconVisibilityIfNeeded(offsetY)
            // 动态更新背景图片显示Y轴位置
            if (!disableTopBg)
                // Skipped when the top background is disabled; refreshBg is also null in that
                // case.
                refreshBg?.translationY = offsetY
        }

    }

}
