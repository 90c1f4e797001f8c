/*
 * Shows a product event page in a RecyclerView. After the view is created, the product list for
 * omsId is requested if the network is available and omsId is non-empty. A reply either switches
 * to the empty state or inflates the content layout. It then pulls the page theme out of the list,
 * gives the remaining items to StoreAdapter and requests live-card details, whose replies also go
 * to the adapter. Scrolling reports the vertical offset to an optional scrollListener and toggles
 * the back-to-top icon. Views are lateinit, created only after the first non-empty reply, so most
 * callbacks check isInitialized first.
 */
package com.heytap.store.action.event

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.heytap.store.action.contract.IActionEventContract
import com.heytap.store.action.presenter.ActionEventPresenter
import com.heytap.store.common.adapter.StoreAdapter
import com.heytap.store.common.adapter.decoration.StoreContentDecoration
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.entity.TypeWithValue
import com.heytap.store.mvp.view.IScrollListener
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.protobuf.LiveRoomFormVT
import com.heytap.store.sdk.R
import com.heytap.store.util.ActionBarToolBarMaintainer
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.ThemeInfo
import com.heytap.store.util.ThemeUtil
import com.heytap.widget.SmartLoadingView
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import java.net.ConnectException
import java.net.UnknownHostException

class ActionEventFragment @JvmOverloads constructor(
    var scrollListener: IScrollListener? = null
) : MvpSmartColorFragment<ActionEventPresenter>(), IActionEventContract.View {
    /**
     * Read from the fragment arguments in onCreate, which must run before any request or adapter
     * creation uses it; a missing argument becomes an empty string.
     */
    private lateinit var omsId: String
    private lateinit var tabName: String

    internal lateinit var linearLayoutManager: CrashCatchLinearLayoutManager
    internal lateinit var recycleView: RecyclerView
    internal lateinit var storeAdapter: StoreAdapter
    internal lateinit var scrollToTopIcon: ImageView

    /**
     * One screen height in pixels; the back-to-top icon shows only once the list has scrolled
     * further than this.
     */
    private val scrollTopIconVisibleThreshold = DisplayUtil.getScreenHeight(ContextGetter.getContext())
    private var moduleName: String = "原生活动页"

    /**
     * Does nothing before the content view exists. An empty page colour uses the default resource
     * colour with force-dark allowed. Otherwise the colour is parsed with the default as fallback
     * and force-dark is turned off.
     */
    private fun applyTheme(themeInfo: ThemeInfo) {
        if (::recycleView.isInitialized) {
            val bgColor = themeInfo.getPageBgColor()
            if (TextUtils.isEmpty(bgColor)) {
                ThemeUtil.setForceDarkAllowed(true, recycleView)
                recycleView.setBackgroundColor(resources.getColor(R.color.home_shop_action_event_default_page_bg))
            } else {
                ThemeUtil.setForceDarkAllowed(false, recycleView)
                recycleView.setBackgroundColor(ThemeUtil.parseColorSafely(bgColor, resources.getColor(R.color.home_shop_action_event_default_page_bg)))
            }
        }
    }

    private fun initArgument() {
        omsId = arguments?.getString(OMS_ID) ?: ""
        tabName = arguments?.getString(TAB_NAME) ?: ""
    }

    private fun initContentView() {
        initRecycleView()
        initGoToTopIcon()
    }

    private fun initGoToTopIcon() {
        scrollToTopIcon = findViewById(R.id.action_event_page_scroll_top) as ImageView
        scrollToTopIcon.setVisibility(View.VISIBLE)
        scrollToTopIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                scrollToTop()
            }
        })
    }

    /**
     * Creates the adapter with an empty ThemeInfo, which showProductsList later replaces with the
     * theme taken from the reply.
     */
    private fun initRecycleView() {
        recycleView = findViewById(R.id.action_event_page_goods_list) as RecyclerView
        recycleView.addItemDecoration(StoreContentDecoration())
        recycleView.setHasFixedSize(true)
        recycleView.setItemViewCacheSize(10)
        (recycleView.getItemAnimator() as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        recycleView.setDrawingCacheEnabled(true)
        recycleView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        recycleView.setItemAnimator(null)
        linearLayoutManager = CrashCatchLinearLayoutManager(getContext())
        linearLayoutManager.setInitialPrefetchItemCount(10)
        recycleView.setLayoutManager(linearLayoutManager)
        storeAdapter = StoreAdapter(context!!, ThemeInfo(), moduleName, omsId)
        recycleView.adapter = storeAdapter
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // The offset is computed and the icon updated only when a scrollListener was given, so
            // without one the icon keeps the visibility set in initGoToTopIcon.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollListener?.let {
                    val distanceY = ActionBarToolBarMaintainer.getRecyclerViewScrollYDistance(recyclerView)
                    it.scrollToPosition(distanceY)

                    updateScrollTopIconVisibility(distanceY.toFloat())
                }
            }
        })
    }

    /**
     * Unlike requestData, this first-load path skips the request when network info is missing or
     * unavailable, or when omsId is empty.
     */
    private fun loadData() {
        getSimpleNetworkInfo()?.let {
            if (it.isAvailable()) {
                if (omsId.isNotEmpty()) {
                    getMvpPresenter()?.getEventProductList(omsId)
                }
            }
        }
    }

    private fun requestData() {
        getMvpPresenter()?.getEventProductList(omsId)
    }

    /**
     * The old and new live cards are handled independently. Each is requested only when the
     * adapter reports one with non-null isAdvance and liveStyle, and a null roomId is sent as 0.
     */
    private fun requestForLiveCardDetail() {
        val oldLiveCardInfo = storeAdapter.getLiveInfoForOldLiveCard()
        if (oldLiveCardInfo != null && oldLiveCardInfo.isAdvance != null && oldLiveCardInfo.liveStyle != null) {
            getMvpPresenter()?.getOldLiveCardDetail(oldLiveCardInfo.isAdvance, oldLiveCardInfo.liveStyle, oldLiveCardInfo.roomId ?: 0L)
        }

        val newLiveCardInfo = storeAdapter.getLiveInfoForNewLiveCard()
        if (newLiveCardInfo != null && newLiveCardInfo.isAdvance != null && newLiveCardInfo.liveStyle != null) {
            getMvpPresenter()?.getNewLiveCardDetail(newLiveCardInfo.isAdvance, newLiveCardInfo.liveStyle, newLiveCardInfo.roomId ?: 0L)
        }
    }

    private fun requestForMoreDetail() {
        // 处理直播卡片
        requestForLiveCardDetail()
    }

    /**
     * Acts only when scrolled more than 60dp. If the first fully visible item is past index 2, for
     * example 40, it jumps to index 2 at once. Then on the next animation frame it smooth-scrolls
     * the last two items to 0, keeping the animation short on long lists.
     */
    private fun scrollToTop() {
        if (!::recycleView.isInitialized || !::linearLayoutManager.isInitialized) {
            return
        }
        val recyclerView = recycleView

        val distanceY = ActionBarToolBarMaintainer.getRecyclerViewScrollYDistance(recyclerView)
        LogUtil.d(TAG, "scrollToTop: distanceY = $distanceY")
        if (distanceY > DisplayUtil.dip2px(60)) {
            val visiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            LogUtil.d(TAG, "scrollToTop: visiblePosition = $visiblePosition")
            if (visiblePosition > 2) {
                recyclerView.scrollToPosition(2)
                recyclerView.postOnAnimation(object : Runnable {
                    override fun run() {
                        recycleView.smoothScrollToPosition(0)
                    }
                })
            } else {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Returns without showing anything unless initContentView has already created the adapter.
     */
    private fun showProductsList(dataList: MutableList<TypeWithValue<Any>>) {
        if (!::storeAdapter.isInitialized) {
            return
        }

        // 从List中找到与活动页主题相关的对象
        for (each in dataList) {
            // Only the first type-22 item whose value is a ProductDetailsBean becomes the theme
            // and is removed. break follows remove at once, so iteration never resumes on the
            // changed list, which would throw ConcurrentModificationException.
            when (each.type) {
                22 -> {
                    val eachValue = each.value
                    if (eachValue is ProductDetailsBean) {
                        val themeInfo = ThemeInfo.fromProductsDetailsBean(eachValue)
                        storeAdapter.setThemeInfo(themeInfo)
                        applyTheme(themeInfo)
                        dataList.remove(each)
                        break
                    }
                }
            }
        }

        // Live-card detail requests run after the data is set, because they read live info back
        // from the adapter.
        storeAdapter.setDataList(dataList)

        // 请求更多数据
        requestForMoreDetail()
    }

    private fun updateScrollTopIconVisibility(scrollY: Float) {
        if (::scrollToTopIcon.isInitialized) {
            scrollToTopIcon.visibility = if (scrollY > scrollTopIconVisibleThreshold)  View.VISIBLE else View.GONE
        }
    }

    /**
     * The page counts as empty when the adapter holds no items.
     */
    override fun isEmptyData(): Boolean {
        return storeAdapter.itemCount == 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArgument()
    }

    /**
     * Clears the adapter before the base class tears down, and only if it was ever created.
     */
    override fun onDestroy() {
        if (::storeAdapter.isInitialized) {
            storeAdapter.clear()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Visibility changes are forwarded to the adapter only once it exists; before the first reply
     * they are dropped.
     */
    override fun onEnterUserVision() {
        super.onEnterUserVision()
        if (::storeAdapter.isInitialized) {
            storeAdapter.viewEnterTheUserVision()
        }
    }

    override fun onLeaveUserVision() {
        super.onLeaveUserVision()
        if (::storeAdapter.isInitialized) {
            storeAdapter.viewLeaveTheUserVision()
        }
    }

    override fun onReload() {
        requestData()
    }

    override fun onResponseError(e: Throwable?) {
        setError(e)
    }

    /**
     * Replies arriving after the fragment was detached are ignored. A null or empty list shows the
     * empty state without inflating the content layout.
     */
    override fun onResponseEventProductList(dataList: List<TypeWithValue<Any>>?) {
        if (!isAdded()) {
            // 异步请求数据时，如果Fragment还没有attached到Activity则不进行处理
            return
        }

        if (dataList.isNullOrEmpty()) {
            setMode(SmartLoadingView.Mode.EMPTY)
        } else {
            addContentViewAfterGetData(R.layout.home_action_event_fragment_layout, Runnable { initContentView() })

            // A mutable copy is passed because showProductsList removes the theme item from it.
            showProductsList(dataList.toMutableList())
        }
    }

    override fun onResponseNewLiveCardDetail(liveRoomFormVT: LiveRoomFormVT) {
        storeAdapter.setNewLiveCardDetail(liveRoomFormVT)
    }

    override fun onResponseOldLiveCardDetail(liveRoomFormVT: LiveRoomFormVT) {
        storeAdapter.setOldLiveCardDetail(liveRoomFormVT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()
    }

    /**
     * Skips the request once content has been added, while onReload always requests again.
     */
    override fun reload() {
        if (isHasAddContentView()) {
            return
        }

        requestData()
    }

    /**
     * Connection and unknown-host failures show the network-error state; anything else, including
     * null, shows the server-error state.
     */
    override fun setError(e: Throwable?) {
        if (e is ConnectException || e is UnknownHostException) {
            setMode(SmartLoadingView.Mode.NETERROR)
        } else {
            setMode(SmartLoadingView.Mode.SERVERERROR)
        }
    }

    override fun createMvpPresenter(): ActionEventPresenter {
        return ActionEventPresenter()
    }

    companion object {
        const val TAG = "ActionEventFragment"

        const val OMS_ID = "oms_id"
        const val TAB_NAME = "tab_name"
    }
}
