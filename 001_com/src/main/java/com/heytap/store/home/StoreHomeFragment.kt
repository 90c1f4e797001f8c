/*
 * Runs the store home page: a top bar, a pull-to-refresh product list and a back-to-top button.
 * The bar holds a back arrow, a title or a search box with rotating hot words, a cart icon with a
 * badge and a menu icon. The chain starts in onViewCreated with getThemeConfig;
 * onResponseThemeConfig stores the theme and calls loadData, which asks the presenter for products
 * from the network, or from the database when offline. A non-empty product list makes
 * addContentViewAfterGetData run initContentView, fills the adapter and requests the cart,
 * advertisement, popup menu and search-switch data, whose callbacks set the isNeed flags and
 * refresh the bar. The update methods do nothing until barView exists and is visible.
 * setEnableShowBarView, setNeedBackArrow and setPageBottomPadding are read only while views are
 * built, so they must be called before the content view is added.
 */
package com.heytap.store.home

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.app.SDKInfoConfig
import com.heytap.store.common.adapter.StoreAdapter
import com.heytap.store.common.adapter.decoration.StoreContentDecoration
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.home.adapter.StoreHotWordAdapter
import com.heytap.store.home.presenter.IStoreMainContentContract
import com.heytap.store.home.presenter.StoreHomePresenter
import com.heytap.store.mvp.view.IFragmentAction
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.protobuf.BannerDetails
import com.heytap.store.protobuf.LiveRoomFormVT
import com.heytap.store.sdk.R
import com.heytap.store.util.ActionBarToolBarMaintainer
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.LogUtil
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.heytap.store.util.ThemeInfo
import com.heytap.store.util.ThemeUtil
import com.heytap.store.util.ViewHelper
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.widget.SmartLoadingView
import com.heytap.widget.StoreMenuPopupWindow
import com.heytap.widget.dialog.AnnounceDialog
import com.heytap.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.widget.refresh.header.UiRefreshHeader
import com.luojilab.component.componentlib.router.ui.UIRouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.abs

/**
 * Acts as the View side of the home MVP contract; the presenter comes from createMvpPresenter and
 * is reached through the nullable mvpPresenter, so every request is made with a safe call.
 */
class StoreHomeFragment : MvpSmartColorFragment<StoreHomePresenter>(),
    IStoreMainContentContract.View, IFragmentAction {

    /**
     * Created in initRecycleView; presenter callbacks can arrive before that, which is why most
     * users check isInitialized first.
     */
    internal lateinit var storeAdapter: StoreAdapter

    /**
     * Starts as an empty ThemeInfo set in onViewCreated and is replaced on each
     * onResponseThemeConfig; it is given to the adapter at construction and again before every
     * setDataList.
     */
    private lateinit var homeThemeInfo: ThemeInfo

    internal lateinit var storeRecyclerView: RecyclerView

    /**
     * Its top margin is the status bar height, plus the bar height when the navigation bar is
     * enabled, so the list starts below the fixed bar.
     */
    internal lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var refreshHeaderLayout: UiRefreshHeader

    internal lateinit var barView: View

    /**
     * Sized to status bar plus bar height so the theme image or colour also fills the area behind
     * the translucent status bar.
     */
    internal lateinit var topBarBackground: ImageView

    /**
     * Created only when the first non-empty hot word list arrives and reused afterwards, with
     * setList replacing its items.
     */
    internal lateinit var hotWordAdapter: StoreHotWordAdapter

    /**
     * Built together with the first non-empty hot word list; later lists only update its count
     * through setRealCount.
     */
    internal lateinit var hotWordManager: BannerLayoutManager

    internal lateinit var hotWordRv: RecyclerView

    /**
     * Lies over the hot word list and takes the taps that open the search page.
     */
    private lateinit var hotWordForeground: View

    internal lateinit var searchViewLayout: View

    private lateinit var searchIcon: View

    internal lateinit var searchTint: TextView

    internal lateinit var title: TextView

    internal lateinit var cartMessageTips: TextView

    internal lateinit var cartView: ImageView

    internal lateinit var backArrowView: ImageView

    internal lateinit var menuView: ImageView

    /**
     * Bottom padding for the last item; initBackTopButton adds it as dp to the button's bottom
     * margin and initRecycleView passes it to StoreContentDecoration, so it must be set before
     * initContentView.
     */
    private var lastItemPadding: Int = 0

    internal lateinit var colorPopup: StoreMenuPopupWindow

    internal lateinit var systemBarTintManager: SystemBarTintManager

    internal lateinit var backTopButton: ImageView

    /**
     * Compared in updateScrollTopIconVisibility against the list's vertical scroll distance; it is
     * computed by the lazy initializer on first read.
     */
    private val scrollTopIconVisibleThreshold: Int by lazy(StoreHomeFragmentScrollTopIconVisibleThresholdClosure2)

    /**
     * Image URL for the cart icon from onResponseCartViewSwitch; it must be non-empty for
     * isNeedCartView to become true.
     */
    private var cartViewDefaultDrawable: String? = null

    /**
     * Link for the cart icon, read from the cart switch map; updateCartView hides the icon while
     * it is null or empty.
     */
    internal var cartViewJumpUrl: String? = null

    private var cartViewClickDrawable: String? = null

    /**
     * Wall-clock time of the last load in milliseconds; 0 means nothing has been loaded yet, and
     * refreshData uses it to allow at most one refresh per 30 seconds.
     */
    private var lastFetchDataTime: Long = 0L

    /**
     * Read by initBarView and initRefreshLayout; when false the bar is GONE and the list margin
     * covers only the status bar.
     */
    private var isNeedNavigationBar = true

    private var isNeedBackArrow = false

    private var isNeedTitle = true

    /**
     * Set from the server switch in onResponseSearchViewSwitch; when true the search box replaces
     * the title.
     */
    private var isNeedSearchView = false

    /**
     * True only when the cart switch supplies both a link and a default image.
     */
    private var isNeedCartView = true

    /**
     * Becomes false when the popup menu response is empty, which hides the menu icon.
     */
    private var isNeedMenuView = true

    /**
     * Replaced wholesale on each popup menu response.
     */
    internal var popupMenuContent = ArrayList<IconsDetailsBean>()

    /**
     * Cached copy of the last hot words so updateSearchView can show them again once the bar has
     * been built.
     */
    private val hotWords = ArrayList<IconsDetailsBean>()

    /**
     * Refreshed in every applyTheme call; getIconStyle falls back to it when the theme gives no
     * usable icon style.
     */
    private var isNightMode = false

    /**
     * True when the most recent scroll event moved the content with a positive dy.
     */
    internal var isSlidingUpward = false

    /**
     * Must be true for onResponseAdPic to show the announcement dialog.
     */
    private var isCheckPermission = true

    private val statusBarHeight: Int by lazy(StoreHomeFragmentStatusBarHeightClosure2)

    private val defaultNavigationBarHeight: Int by lazy(StoreHomeFragmentDefaultNavigationBarHeightClosure2)

    /**
     * Assigned from the theme's isCustomizedTopBarBackground in each applyTheme call.
     */
    private var hasUsedTheme = false

    companion object {
        const val TAG = "StoreMainContentFragment"
    }

    override fun createMvpPresenter(): StoreHomePresenter {
        return StoreHomePresenter()
    }

    override fun pullDownAndLoadPageData() {
    }

    override fun onReload() {
    }

    /**
     * Once the content view has been added this returns without doing anything; otherwise it
     * restarts the chain that begins with the theme request and leads to loadData.
     */
    override fun reload() {
        if (isHasAddContentView) {
            return
        }
        requestData()
    }

    override fun loadPageData() {

    }

    override fun scrollToTop() {
    }

    /**
     * Runs before the view exists; the SDK config is initialized here and again in onViewCreated
     * with the application context.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        SDKInfoConfig.getInstance().init(context?.applicationContext)
        // 设置状态栏为透明状态
        ViewHelper.setActivityTranslucent(activity)
    }

    /**
     * The theme request made here is the first step of the data chain; the default ThemeInfo and
     * the tint manager are set up here too, and the tint manager stays uninitialized when no
     * activity is attached, so setStatusBarHome then does nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SDKInfoConfig.getInstance().init(context?.applicationContext)
        mvpPresenter?.getThemeConfig()
        homeThemeInfo = ThemeInfo()
        activity?.let {
            systemBarTintManager = SystemBarTintManager(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The cart badge is refreshed only after the content view is added, because before that
        // the cart views do not exist to show it.
        if (isAdded && hasAddContentView) {
            mvpPresenter?.getCartMessageCount()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Tells the shared announcement dialog that this page is going away and clears the adapter
     * only when initRecycleView has already created it.
     */
    override fun onDestroy() {
        AnnounceDialog.getInstance().onDestroy()
        super.onDestroy()
        if (this::storeAdapter.isInitialized) {
            storeAdapter.clear()
        }
        super.onDestroy()
    }

    /**
     * 初始化 StoreContentView
     */
    private fun initContentView() {
        // Builds the page in order: bar, back-to-top button, refresh layout, list, then
        // applyTheme. applyTheme skips any view not yet initialized, so calling it earlier would
        // leave the bar and background unthemed.
        state?.onContentAttach()
        initBarView()
        initBackTopButton()
        initRefreshLayout()
        initRecycleView()
        applyTheme()
    }

    private fun initBackTopButton() {
        backTopButton = findViewById(R.id.iv_back_top) as ImageView
        val layoutParams = backTopButton.layoutParams as FrameLayout.LayoutParams
        val marginEnd = DisplayUtil.dip2px(ContextGetter.getContext(), 12f)
        // For example, with lastItemPadding 56 and no back arrow the margin is dip2px(105); with
        // the back arrow shown the padding is ignored and it is dip2px(49).
        var marginBottom = DisplayUtil.dip2px(
            ContextGetter.getContext(),
            (49 + if (isNeedBackArrow) 0 else lastItemPadding).toFloat()
        )
        layoutParams.setMargins(0, 0, marginEnd, marginBottom)
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        backTopButton.layoutParams = layoutParams
        backTopButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The list may not be built yet, so the button only scrolls when storeRecyclerView
                // is initialized, and it hides itself either way.
                if (this@StoreHomeFragment::storeRecyclerView.isInitialized) {
                    storeRecyclerView.scrollToPosition(0)
                }
                backTopButton.visibility = View.GONE
            }
        })
        backTopButton.setImageDrawable(getResources().getDrawable(R.drawable.back_top))
    }

    private fun initBarView() {
        topBarBackground =
            findViewById(R.id.home_top_bar_bg) as ImageView
        // The background has to cover both the status bar and the bar laid out below it.
        topBarBackground.layoutParams.height = statusBarHeight + defaultNavigationBarHeight

        barView = findViewById(R.id.main_search_layout)
        val layoutParams = barView.layoutParams as FrameLayout.LayoutParams
        // Pushes the bar below the status bar, because the activity is translucent and content
        // would otherwise start under it.
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        barView.setBackgroundColor(Color.TRANSPARENT)

        searchViewLayout = barView.findViewById(R.id.search_view_layout)
        ThemeUtil.setForceDarkAllowed(false, searchViewLayout)
        searchViewLayout.setBackgroundColor(
            getResources().getColor(R.color.heytap_base_search_bg_ignore_dark)
        )
        searchViewLayout.setOutlineProvider(StoreHomeFragmentInitBarViewClosure())


        hotWordRv = barView.findViewById(R.id.hot_word_rv)
        searchTint = barView.findViewById(R.id.tv_search_hint_text)

        hotWordForeground = barView.findViewById(R.id.hot_word_foreground)
        hotWordForeground.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                doSearchViewClick()
            }
        })

        searchIcon = barView.findViewById(R.id.main_search_icon_view)

        title = barView.findViewById(R.id.home_store_title)

        cartView = barView.findViewById(R.id.iv_message_view)

        cartMessageTips = barView.findViewById(R.id.iv_message_view_tips)
        // View.setForceDarkAllowed exists from Android Q; turning it off keeps the system's
        // force-dark pass from recolouring the badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cartMessageTips?.setForceDarkAllowed(false)
        }

        backArrowView = barView.findViewById(R.id.iv_back_view)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backArrowView?.setForceDarkAllowed(false)
        }
        // White is only the starting image; applyTheme later tints the arrow white or black
        // through a colour filter.
        backArrowView?.setImageResource(R.drawable.heytap_store_util_back_arrow_white)
        backArrowView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Finishes the host activity only while this fragment is attached.
                if (isAdded) {
                    activity?.finish()
                }
            }
        })

        menuView = barView.findViewById<ImageView>(R.id.iv_right_more)
        menuView.setOnClickListener(StoreHomeFragmentInitBarViewClosure4(this@StoreHomeFragment))

        // The update calls must come after barView is made VISIBLE, because each of them returns
        // at once while the bar is GONE.
        if (isNeedNavigationBar) {
            barView.visibility = View.VISIBLE
            updateBackArrow()
            updateTitle()
            updateSearchView()
            updateCartView()
            updateMenuView()
        } else {
            barView.visibility = View.GONE
        }
    }


    private fun initRecycleView() {
        storeRecyclerView = findViewById(R.id.id_recommend_goods) as RecyclerView
        // The decoration gets lastItemPadding as it is at this moment; later setPageBottomPadding
        // calls do not reach it.
        storeRecyclerView.addItemDecoration(
            StoreContentDecoration(
                lastItemPadding.toFloat()
            )
        )
        // The adapter needs a non-null activity and receives the current homeThemeInfo plus a
        // fixed page label.
        storeAdapter = StoreAdapter(
            activity!!,
            this@StoreHomeFragment.homeThemeInfo,
            "首页",
            ""
        )
        val layoutManager = CrashCatchLinearLayoutManager(context)
        layoutManager.setInitialPrefetchItemCount(10);
        storeRecyclerView?.layoutManager = layoutManager
        storeRecyclerView.setHasFixedSize(true)
        storeRecyclerView.setItemViewCacheSize(10)
        val itemAnimator = storeRecyclerView?.itemAnimator
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        storeRecyclerView?.isDrawingCacheEnabled = true
        storeRecyclerView?.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        storeRecyclerView?.adapter = storeAdapter

        storeRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isSlidingUpward = dy > 0
                var yScrollDistance =
                    ActionBarToolBarMaintainer.getRecyclerViewScrollYDistance(recyclerView)
                updateScrollTopIconVisibility(yScrollDistance.toFloat())
            }
        })
    }

    private fun initRefreshLayout() {
        refreshLayout = findViewById(R.id.home_store_refresh_layout) as SmartRefreshLayout
        refreshLayout.setEnableOverScrollBounce(false)
        // Only pull-down refresh is used; load-more at the bottom is turned off.
        refreshLayout.setEnableLoadMore(false)
        refreshHeaderLayout =
            findViewById(R.id.home_store_refresh_layout_header) as UiRefreshHeader
        refreshLayout.setRefreshHeader(refreshHeaderLayout)
        // For example, with a 24 px status bar and a 48 px bar the list starts 72 px down; without
        // the bar it starts 24 px down.
        val topMargin = if (isNeedNavigationBar) {
            statusBarHeight + defaultNavigationBarHeight
        } else {
            statusBarHeight
        }
        val layoutParams = refreshLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, topMargin, 0, 0)
        refreshLayout.setLayoutParams(layoutParams)

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                this@StoreHomeFragment.refreshData()
            }

        })
        // Blocks touches on the list while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setOnMultiPurposeListener(StoreHomeFragmentInitRefreshLayoutClosure2())
    }


    /**
     * Status bar translucency and icon colour belong to the host activity, so they are reapplied
     * whenever this fragment is shown again, and the announcement dialog is paused while the
     * fragment is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.d(Companion.TAG, "onHiddenChanged: ${hidden}")
        activity?.let {
            if (!hidden) {
                AnnounceDialog.getInstance().setPause(it, false)
                applyTheme()
                ViewHelper.setActivityTranslucent(activity)
            } else {
                AnnounceDialog.getInstance().setPause(it, true)
            }
        }
    }

    /**
     * The button is VISIBLE only when the scroll distance is strictly greater than the threshold,
     * and it stays GONE at the threshold itself.
     */
    private fun updateScrollTopIconVisibility(yScrollDistance: Float) {
        if (this::backTopButton.isInitialized) {
            backTopButton.visibility =
                if (yScrollDistance > scrollTopIconVisibleThreshold) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Does nothing unless search is enabled and the bar has been inflated. A non-empty list shows
     * the hot word carousel; a null or empty one hides it. The plain search hint then shows
     * exactly when the carousel is GONE.
     */
    private fun updateHotWordRv(hotWordsList: List<IconsDetailsBean>?) {
        if (!isNeedSearchView) {
            return
        }
        if (!this::hotWordRv.isInitialized) {
            return
        }

        if (hotWordsList != null && hotWordsList.isNotEmpty()) {
            if (!this::hotWordManager.isInitialized) {
                hotWordManager = BannerLayoutManager(
                    activity,
                    hotWordRv, hotWordsList.size, 1, 0
                )
                this.hotWordManager.setTimeSmooth(1500.0f)
                hotWordRv.layoutManager = hotWordManager
            } else {
                // The manager already exists, so only its count is updated; the same manager must
                // not be attached to the RecyclerView a second time.
                hotWordManager.setRealCount(hotWordsList.size)
            }

            if (!this::hotWordAdapter.isInitialized) {
                hotWordAdapter = StoreHotWordAdapter()
                hotWordAdapter.setList(hotWordsList)
                hotWordRv.adapter = hotWordAdapter
            } else {
                hotWordAdapter.setList(hotWordsList)
            }

            hotWordRv.visibility = View.VISIBLE
        } else {
            hotWordRv.visibility = View.GONE
        }
        if (this::searchTint.isInitialized) {
            searchTint.visibility = if (hotWordRv.visibility != View.GONE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Uses the hot word at the carousel's current position as the search hint. The hint is an
     * empty string when the carousel is hidden or empty, when its title is empty, or when no
     * activity is attached. It then opens the search page through the router with the hint in the
     * bundle.
     */
    private fun doSearchViewClick() {
        var query = ""
        if (this::hotWordRv.isInitialized) {
            if (hotWordRv.visibility == View.VISIBLE && this::hotWordAdapter.isInitialized && this::hotWordManager.isInitialized) {
                if (hotWordAdapter.itemCount > 0) {
                    val hotWordData =
                        hotWordAdapter.getItemData(hotWordManager.currentPosition)
                    if (activity != null && hotWordData != null) {
                        query = if (hotWordData.title.isNullOrEmpty()) "" else hotWordData.title
                    }
                }

            }
        }
        val searchBundle = Bundle()
        searchBundle.putString("search_hint", query)
        UIRouter.b().openUri(activity, "JIMU://search/search_page", searchBundle)
    }

    /**
     * Hot words are fetched only when search is enabled. The content view is then added if needed
     * and the search box shown or hidden, though the box is changed only while the bar exists.
     */
    override fun onResponseSearchViewSwitch(isVisible: Boolean) {
        LogUtil.d(Companion.TAG, "onResponseSearchViewSwitch: isNeedSearchView: ${isVisible}")
        isNeedSearchView = isVisible
        if (isVisible) {
            mvpPresenter?.getHotWords()
        }
        if (isAdded) {
            addContentViewAfterGetData(R.layout.home_main_content_layout, object : Runnable {
                override fun run() {
                    this@StoreHomeFragment.initContentView()
                }
            })
            updateSearchView()
        }
    }

    override fun onResponseHotWords(pHotWords: List<IconsDetailsBean>) {
        LogUtil.d(Companion.TAG, "onResponseHotWords: get ${pHotWords.size} hot words")
        // The cache is replaced, not appended to, so stale words never mix with the new list.
        hotWords.clear()
        hotWords.addAll(pHotWords)
        updateHotWordRv(hotWords)
    }

    override fun onResponseOldLiveCardDetail(liveRoomFormVT: LiveRoomFormVT) {
        storeAdapter?.setOldLiveCardDetail(liveRoomFormVT)
    }

    override fun onResponseNewLiveCardDetail(liveRoomFormVT: LiveRoomFormVT) {
        storeAdapter?.setNewLiveCardDetail(liveRoomFormVT)
    }

    /**
     * An empty response hides the menu icon; any entries show it.
     */
    override fun onResponsePopupMenu(detailsBeans: List<IconsDetailsBean>) {
        LogUtil.d(Companion.TAG, "onResponsePopupMenu: menu's size is ${detailsBeans.size}")
        popupMenuContent.clear()
        popupMenuContent.addAll(detailsBeans)
        isNeedMenuView = detailsBeans.isNotEmpty()
        updateMenuView()
    }

    private fun updateMenuView() {
        // Like the other update methods, this is a no-op until initBarView has run with the bar
        // enabled.
        if (!this::barView.isInitialized || barView.visibility == View.GONE) {
            return
        }
        if (this::menuView.isInitialized) {
            menuView?.visibility = if (isNeedMenuView) View.VISIBLE else View.GONE
        }
    }

    private fun requestForMoreDetail() {
        requestForLiveCardDetail()
    }

    /**
     * Live card details are requested only for cards whose isAdvance and liveStyle are both
     * present; a missing roomId is sent as 0. The responses come back through
     * onResponseOldLiveCardDetail and onResponseNewLiveCardDetail.
     */
    private fun requestForLiveCardDetail() {
        val oldLiveCardInfo = storeAdapter?.getLiveInfoForOldLiveCard()
        if (oldLiveCardInfo != null && oldLiveCardInfo.isAdvance != null && oldLiveCardInfo.liveStyle != null) {
            mvpPresenter?.getOldLiveCardDetail(
                oldLiveCardInfo.isAdvance.toInt(),
                oldLiveCardInfo.liveStyle.toInt(),
                oldLiveCardInfo.roomId ?: 0L
            )
        }
        val newLiveCardInfo = storeAdapter?.getLiveInfoForNewLiveCard()
        if (newLiveCardInfo != null && newLiveCardInfo.isAdvance != null && newLiveCardInfo.liveStyle != null) {
            mvpPresenter?.getNewLiveCardDetail(
                newLiveCardInfo.isAdvance.toInt(),
                newLiveCardInfo.liveStyle.toInt(),
                newLiveCardInfo.roomId ?: 0L
            )
        }
    }

    /**
     * The badge copies the cart icon's visibility and shows nothing while the icon is hidden. For
     * example, 150 becomes 99+, 7 stays 7, and 0 hides the badge.
     */
    override fun onResponseCartMessageCount(count: Long) {
        LogUtil.d(Companion.TAG, "onResponseCartMessageCount: message count is ${count}")
        if (!isAdded) return
        if (this::cartMessageTips.isInitialized && isNeedCartView) {
            if (cartView.visibility != View.VISIBLE) {
                return
            }
            if (count.toInt() > 0) {
                cartMessageTips.visibility = cartView.visibility
                cartMessageTips.text = if (count > 99) "99+" else count.toString()
            } else {
                cartMessageTips.visibility = View.GONE
            }
        }
    }

    /**
     * The dialog shows only when the fragment is attached, isCheckPermission is true, the activity
     * is not finishing, the banner details are present and the image is given as a String. The
     * interface registered first lets the dialog hand the banner details back to the presenter to
     * be stored in the database.
     */
    override fun onResponseAdPic(isGif: Boolean, obj: Any, bannerDetails: BannerDetails?) {
        if (isAdded && isCheckPermission) {
            activity?.run {
                if (!isFinishing && bannerDetails != null) {
                    AnnounceDialog.getInstance()
                        .setInterface(object : AnnounceDialog.IMarkAnnounceInterface {
                            override fun markAnnounceMain(details: BannerDetails?) {
                                mvpPresenter?.insertAdvertisementDetailIntoDB(bannerDetails)
                            }
                        })
                    if (obj is String) {
                        // gif 和静态图目前不需要区分
                        AnnounceDialog.getInstance().showAnnounceDialog(
                            activity!!,
                            bannerDetails,
                            false,
                            obj
                        )
                    }
                }
            }
        }
    }

    /**
     * Applies the theme now if the content exists; otherwise initContentView applies it later.
     * Every theme response then triggers loadData, so the theme always comes before the product
     * request, and a pull-down refresh also goes through here.
     */
    override fun onResponseThemeConfig(themeInfo: ThemeInfo) {
        LogUtil.d(TAG, "onResponseThemeConfig: theme is ${themeInfo}")
        this.homeThemeInfo = themeInfo
        if (isHasAddContentView) {
            applyTheme()
        }
        loadData()
    }

    private fun loadData() {
        LogUtil.d(TAG, "loadData:")
        // With a network the list is fetched live; without one the presenter is asked for the
        // database copy and given a ConnectException. Either way the fetch time is recorded.
        if (this.getSimpleNetworkInfo() != null && getSimpleNetworkInfo().isAvailable) {
            mvpPresenter?.getHomeProductList()
            LogUtil.d(TAG, "loadData:simpleNetworkInfo ")
            lastFetchDataTime = System.currentTimeMillis()
        } else {
            mvpPresenter?.getHomeProductListFromDB(ConnectException())
            lastFetchDataTime = System.currentTimeMillis()
        }
    }

    /**
     * Throttles pull-down refresh. If the last fetch was 10 s ago, the spinner stops after 1000 ms
     * and no request is sent. If it was 40 s ago and the network is up, the theme request chain
     * runs again; offline, the spinner stops and the network error state shows. The time is
     * recorded in both cases, so an offline attempt also starts a new 30 s window; abs keeps the
     * check working if the clock moved backwards.
     */
    private fun refreshData() {
        if (lastFetchDataTime != 0L
            && abs(lastFetchDataTime - System.currentTimeMillis()) < 30 * 1000
        ) {
            stopRefreshAnimation(1000)
            return
        }
        if (getSimpleNetworkInfo().isAvailable) {
            requestData()
        } else {
            stopRefreshAnimation(1000)
            setError(ConnectException())
        }
        lastFetchDataTime = System.currentTimeMillis()
    }

    /**
     * A refresh starts from the theme request, not the product request, so the theme is refreshed
     * before onResponseThemeConfig calls loadData.
     */
    private fun requestData() {
        LogUtil.d(TAG, "requestData: ")
        mvpPresenter?.getThemeConfig()
    }

    private fun stopRefreshAnimation(delayTime: Int) {
        // The delay is in milliseconds: 1000 when a refresh is refused or fails, 0 when data or an
        // error has just arrived.
        refreshLayout?.let {
            refreshLayout.finishRefresh(delayTime)
        }
    }

    override fun onEnterUserVision() {
        super.onEnterUserVision()
        // Passes visibility changes to the adapter only after it exists.
        if (this::storeAdapter.isInitialized) {
            storeAdapter.viewEnterTheUserVision()
        }
    }

    override fun onLeaveUserVision() {
        super.onLeaveUserVision()
        if (this::storeAdapter.isInitialized) {
            storeAdapter.viewLeaveTheUserVision()
        }
    }

    override fun onPause() {
        super.onPause()
        // The dialog is paused here and unpaused when onHiddenChanged reports the fragment as
        // shown.
        activity?.let {
            AnnounceDialog.getInstance().setPause(it, true)
        }
    }


    private fun applyTheme() {
        if (this::topBarBackground.isInitialized) {
            // The image listener receives this flag; the colour fallback runs only if the flag
            // still reads true right after the load call. With no image URL it stays true, so the
            // fallback always runs.
            val failed = AtomicReference<Boolean?>(true)
            if (!homeThemeInfo.topBarImgUrl.isNullOrEmpty()) {
                GlideHolder.load(homeThemeInfo.topBarImgUrl)
                    .listener(StoreHomeFragmentApplyThemeClosure2(failed))
                    .intoTarget(topBarBackground)
            }
            if (failed.get() == true) {
                // A theme colour is drawn with force dark off so it keeps its value, with white as
                // the parse fallback. With no colour, plain white is used with force dark on, so
                // the system can darken it in night mode.
                if (!homeThemeInfo.topBarColor.isNullOrEmpty()) {
                    ThemeUtil.setForceDarkAllowed(false, topBarBackground)
                    topBarBackground?.let { bar ->
                        bar.setImageDrawable(
                            ColorDrawable(
                                ThemeUtil.parseColorSafely(
                                    homeThemeInfo.topBarColor,
                                    getResources().getColor(R.color.heytap_base_white)
                                )
                            )
                        )
                    }
                } else {
                    ThemeUtil.setForceDarkAllowed(true, topBarBackground)
                    topBarBackground?.let { bar ->
                        bar.setImageDrawable(
                            ColorDrawable(
                                getResources().getColor(R.color.heytap_base_white)
                            )
                        )
                    }
                }
            }
        }

        if (this::refreshLayout.isInitialized) {
            // The same rule applies to the page background: a themed colour is kept as is, while
            // the default drawable may be darkened by force dark.
            if (!homeThemeInfo.pageBgColor.isNullOrEmpty()) {
                ThemeUtil.setForceDarkAllowed(false, refreshLayout)
                refreshLayout.setBackgroundColor(
                    ThemeUtil.parseColorSafely(
                        homeThemeInfo.pageBgColor,
                        getResources().getColor(R.color.home_shop_default_page_bg)
                    )
                )
            } else {
                ThemeUtil.setForceDarkAllowed(true, refreshLayout)
                refreshLayout.setBackground(
                    getResources().getDrawable(R.drawable.home_shop_default_page_bg)
                )
            }
        }

        isNightMode = NearDarkModeUtil.isNightMode(ContextGetter.getContext())
        hasUsedTheme = homeThemeInfo.isCustomizedTopBarBackground

        // Style 2 means white status bar text and white bar icons, and style 1 means black; the
        // two branches below and setStatusBarHome follow that pairing.
        val iconStyle = getIconStyle()
        LogUtil.d(TAG, "applyTheme:  iconStyle is $iconStyle")
        setStatusBarHome(false, iconStyle)
        if (this::barView.isInitialized) {
            ThemeUtil.setForceDarkAllowed(true, backArrowView, menuView, cartView)
            if (iconStyle ==  "2") {
                backArrowView?.setColorFilter(getResources().getColor(R.color.heytap_base_white_ignore_dark))
                title?.setTextColor(getResources().getColor(R.color.heytap_base_white_ignore_dark))
                cartView?.setImageResource(R.drawable.heytap_store_util_cart_icon)
                menuView?.setImageResource(R.drawable.heytap_store_util_more_icon)
            } else {
                backArrowView?.setColorFilter(getResources().getColor(R.color.heytap_base_black_ignore_dark))
                title?.setTextColor(getResources().getColor(R.color.heytap_base_black_ignore_dark))
                cartView?.setImageResource(R.drawable.heytap_store_util_cart_icon_2)
                menuView?.setImageResource(R.drawable.heytap_store_util_more_icon_2)
            }
        }
    }

    /**
     * Enables status bar tinting and disables navigation bar tinting; a style other than 1 or 2
     * leaves the status bar text colour as it was.
     */
    private fun setStatusBarHome(darkMode: Boolean, iconStyle: String) {
        if (this::systemBarTintManager.isInitialized) {
            systemBarTintManager.setStatusBarTintEnabled(true)
            systemBarTintManager.setNavigationBarTintEnabled(false)
            val activity = activity
            activity?.let { cActivity ->
                when (iconStyle) {
                    "2" -> SystemUiHelper.setStatusBarTextWhite(cActivity)
                    "1" -> SystemUiHelper.setStatusBarTextBlack(cActivity)
                    else -> return
                }
            }
        }
    }

    private fun getIconStyle(): String {
        // A theme style of 1 or 2 is used as given. Anything else, such as null or 0, becomes 2 in
        // night mode and 1 otherwise.
        return if (homeThemeInfo.iconStyle == "2" || homeThemeInfo.iconStyle == "1") {
            homeThemeInfo.iconStyle
        } else {
            if (isNightMode) "2"
            else "1"
        }
    }

    /**
     * Shows the arrow only when isNeedBackArrow is true, and only after the bar has been built and
     * is visible.
     */
    private fun updateBackArrow() {
        if (!this::barView.isInitialized || barView.visibility == View.GONE) {
            return
        }
        if (this::backArrowView.isInitialized) {
            backArrowView.visibility = if (isNeedBackArrow) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hides the icon and badge when the cart is disabled or has no link. Otherwise it sets the
     * click handler, shows the icon and only then asks for the count, because
     * onResponseCartMessageCount ignores counts while the icon is not VISIBLE.
     */
    private fun updateCartView() {
        if (!this::barView.isInitialized || barView.visibility == View.GONE) {
            return
        }
        if (this::cartView.isInitialized && this::cartMessageTips.isInitialized) {
            if (!isNeedCartView || cartViewJumpUrl.isNullOrEmpty()) {
                cartView?.visibility = View.GONE
                cartMessageTips.visibility = View.GONE
            } else {
                if (getIconStyle() ==  "0") {
                    if (!cartViewDefaultDrawable.isNullOrEmpty()) {
                        GlideHolder.load(cartViewDefaultDrawable).intoTarget(cartView)
                    } else if (!cartViewClickDrawable.isNullOrEmpty()) {
                        GlideHolder.load(cartViewClickDrawable).intoTarget(cartView)
                    }
                }
                cartView?.setOnClickListener(StoreHomeFragmentUpdateCartViewClosure4(this@StoreHomeFragment))
                cartView?.visibility = View.VISIBLE
                mvpPresenter?.getCartMessageCount()
            }
        }
    }

    /**
     * The search box and the title are exclusive: showing one hides the other, and showing the
     * search box also reapplies the cached hot words.
     */
    private fun updateSearchView() {
        if (!this::barView.isInitialized || barView.visibility == View.GONE) {
            return
        }
        if (this::searchViewLayout.isInitialized) {
            if (isNeedSearchView) {
                searchViewLayout.visibility = View.VISIBLE
                title?.visibility = View.GONE
                updateHotWordRv(hotWords)
            } else {
                searchViewLayout.visibility = View.GONE
                title?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 更新标题的显示状态
     */
    private fun updateTitle() {
        // Applies isNeedTitle to the title after the same bar guard as the other update methods.
        if (!this::barView.isInitialized || barView.visibility == View.GONE) {
            return
        }
        if (this::title.isInitialized) {
            title.visibility = if (isNeedTitle) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reads three optional strings from a map keyed by resource ids; a missing or non-String value
     * becomes null. For example, a link with an empty default image makes isNeedCartView false
     * even if a click image is present.
     */
    override fun onResponseCartViewSwitch(map: Map<Int, Any>) {
        cartViewJumpUrl =
            map[R.id.key_of_hey_tap_home_cart_switch_of_link] as? String
        cartViewDefaultDrawable =
            map[R.id.key_of_hey_tap_home_cart_switch_of_url] as? String
        cartViewClickDrawable =
            map[R.id.key_of_hey_tap_home_cart_switch_of_click_url] as? String
        isNeedCartView =
            !(TextUtils.isEmpty(cartViewJumpUrl) || TextUtils.isEmpty(cartViewDefaultDrawable))

        LogUtil.d(Companion.TAG, "onResponseCartViewSwitch: isNeedCartView: ${isNeedCartView}")

        if (isAdded) {
            addContentViewAfterGetData(R.layout.home_main_content_layout, object : Runnable {
                override fun run() {
                    this@StoreHomeFragment.initContentView()
                }
            })
            updateCartView()
        }
    }

    override fun onResponseHomeProductsList(tvs: List<TypeWithValue<Any>>?) {
        LogUtil.d(TAG, "onResponseHomeProductsList: ${tvs?.size}")
        LogUtil.d(TAG, "onResponseHomeProductsList isAdded: ${isAdded}")
        if (!isAdded) return
        // Content is built only for a non-empty list with a live presenter. The extra requests run
        // after that, so their callbacks find the bar already built, and an active pull-down
        // spinner is stopped at once. A null or empty list shows the empty state.
        if (tvs?.isNotEmpty() == true && mvpPresenter != null) {
            addContentViewAfterGetData(R.layout.home_main_content_layout, object : Runnable {
                override fun run() {
                    this@StoreHomeFragment.initContentView()
                }
            })
            LogUtil.d(TAG, "onResponseHomeProductsList showProductList:")
            showProductList(tvs)
            StatisticsUtil.enterAppModule(
                0,
                false,
                2,
                ""
            )
            requestExtraData()
            if (this::refreshLayout.isInitialized && refreshLayout.state == RefreshState.Refreshing) {
                stopRefreshAnimation(0)
            }
        } else {
            StatisticsUtil.enterAppModule(
                0,
                true,
                2,
                ""
            )
            setMode(SmartLoadingView.Mode.EMPTY)
        }
    }

    /**
     * The cart, advertisement, popup menu and search-switch requests are sent only after products
     * have arrived and the content view has been added.
     */
    private fun requestExtraData() {
        mvpPresenter?.run {
            getCartConfigDetail()
            getAdvertisement()
            getPopupMenu()
            getSearchViewSwitch()
        }
    }


    /**
     * 展示首页商品列表
     */
    private fun showProductList(tvs: List<TypeWithValue<Any>>) {
        // Sets the theme before the data so items bind with the current theme, then requests live
        // card details for the live cards in the new list. It returns early if the list has not
        // been built.
        if (!this::storeAdapter.isInitialized) {
            return
        }
        storeAdapter.setThemeInfo(homeThemeInfo)
        storeAdapter.setDataList(tvs)
        requestForMoreDetail()
    }

    override fun onResponseError(e: Throwable?) = setError(e)

    /**
     * Stops any active refresh spinner. ConnectException and UnknownHostException show the network
     * error state; every other error, including null, shows the server error state.
     */
    override fun setError(e: Throwable?) {
        if (this::refreshLayout.isInitialized && refreshLayout.state == RefreshState.Refreshing) {
            stopRefreshAnimation(0)
        }
        if ((e is ConnectException) || (e is UnknownHostException)) {
            setMode(SmartLoadingView.Mode.NETERROR)
        } else {
            setMode(SmartLoadingView.Mode.SERVERERROR)
        }
    }

    /**
     * True when the adapter holds no items.
     */
    override fun isEmptyData(): Boolean {
        return storeAdapter.itemCount == 0
    }

    /**
     * Read only when the bar and refresh layout are built, so it has to be set before the content
     * view is added.
     */
    fun setEnableShowBarView(isShow: Boolean) {
        isNeedNavigationBar = isShow
    }

    /**
     * The flag is read by updateBackArrow during initBarView and by initBackTopButton; if the
     * arrow already exists it is hidden here, whatever the new value.
     */
    fun setNeedBackArrow(isNeed: Boolean) {
        isNeedBackArrow = isNeed
        if (this::backArrowView.isInitialized) {
            backArrowView.visibility = View.GONE
        }
    }

    /**
     * Read by initBackTopButton and initRecycleView, so it must be called before the content view
     * is added.
     */
    fun setPageBottomPadding(bottomPadding: Int) {
        lastItemPadding = bottomPadding
    }
}
