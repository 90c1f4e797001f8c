/*
 * Shows one recommendation tab as a product list inside a nested-scrolling parent. create puts the
 * tab and report data in the arguments, and onCreate reads them back. onCreateView builds the view
 * once: it wires the load-more helper to the adapter and requests the first page. Later calls
 * reuse the kept root view and only rebuild the layout manager. Scroll events reach the parent's
 * scroll helper and a scroll listener through weak references, and each one also closes any open
 * card mask.
 */
package com.heytap.store.product_support.widget

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.heytap.store.util.statistics.exposure.ExposureUtil
import com.heytap.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.util.NestedScrollHelper
import com.heytap.store.product_support.util.RecommendLoadMoreHelper
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder
import com.heytap.store.sdk.R
import java.lang.ref.WeakReference

class NestedPagerFragment : Fragment() {
    var childRv: ChildRecyclerView? = null
    private val adapter: RecommendListAdapter by lazy { RecommendListAdapter() }
    private var tabData: RecommendTabEntity? = null
    private var reportData: RecommendReportData? = null
    private var rootView: View? = null
    private var loadMoreHelper: RecommendLoadMoreHelper? = null
    /**
     * Held weakly so this page does not keep the parent helper alive; once collected, scroll
     * events are simply not forwarded.
     */
    private var weakNestedScrollHelper: WeakReference<NestedScrollHelper>? = null //父容器滑动监听器
    private var weakNestedScrollListener: WeakReference<INestedScrollListener>? = null //滚动监听
    /**
     * Only vertical movement reaches the parent helper, together with whether the child list is at
     * its top. Every scroll call, horizontal ones included, passes both offsets to the listener.
     */
    private val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy != 0) {
                if (recyclerView is ChildRecyclerView) {
                    weakNestedScrollHelper?.get()?.dealWithChildScrollEvents(recyclerView.isScrollTop)
                }
            }
            weakNestedScrollListener?.get()?.nestedScroll(recyclerView.computeVerticalScrollOffset(), recyclerView.computeHorizontalScrollOffset())
            hideCardMaskView()
        }
    }

    /**
     * A null argument is ignored, so any helper set earlier stays in place.
     */
    fun setNestedScrollHelper(nestedScrollHelper: NestedScrollHelper?) {
        nestedScrollHelper?.let { weakNestedScrollHelper = WeakReference(it) }
    }

    /**
     * Same rule as the helper: passing null keeps the previous listener.
     */
    fun setNestedScrollListener(nestedScrollListener: INestedScrollListener?) {
        nestedScrollListener?.let { weakNestedScrollListener = WeakReference(it) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabData = arguments?.getSerializable(TAB_DATA) as? RecommendTabEntity
        reportData = arguments?.getSerializable(REPORT_DATA) as? RecommendReportData
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root view outlives the fragment's view, so the list, the adapter and the loaded
        // items survive recreation. Only the first pass adds listeners, initialises the list and
        // requests data. Later passes rebuild the layout manager, because the span count may have
        // changed with the configuration, and then restore the child list's saved state.
        if (rootView == null) {
            rootView =
                inflater.inflate(R.layout.pf_product_multi_recommend_page_content_view, null, false)
            childRv = rootView?.findViewById(R.id.content_list)
            loadMoreHelper = RecommendLoadMoreHelper(inflater.context, adapter)
            // Lets the load-more helper react when the adapter removes an item.
            adapter.onItemRemoveCallback = (loadMoreHelper?.onItemRemoveCallback)
            childRv?.addOnScrollListener(listener)
            childRv?.addOnScrollListener(ExposureScrollListener())
            initRv()
            loadMoreHelper?.requestData(tabData)
        } else {
            setUpLayoutManager()
            childRv?.restoreSaveState()
        }
        return rootView!!
    }

    /**
     * Column count comes from the window type. On a fold window the width-to-height ratio decides
     * first: 1800 by 2000 gives 0.9, which is above 0.75, so the result is 3 for any card type. At
     * 0.75 or below, card type 2 gets 1 column and other types get 2. A pad in portrait gets 2 or
     * 3 columns, and in landscape 3 when the type is 2 or the ratio is at most 0.75, otherwise 5.
     * Phones get 1 or 2 columns.
     */
    private fun getSpanCount(cartType: Int): Int {
        // Portrait is assumed when there is no context yet.
        var orientation = Configuration.ORIENTATION_PORTRAIT
        context?.resources?.configuration?.let {
            orientation = it.orientation
        }
        val isPad = DisplayUtil.isPad()
        val isFold = DisplayUtil.isFoldWindow()
        val screenWidth =
            DisplayUtil.getScreenWidth(context ?: ContextGetterUtils.getApp()).toDouble()
        val screenHeight =
            DisplayUtil.getScreenHeight(context ?: ContextGetterUtils.getApp()).toDouble()
        val radio = screenWidth / (screenHeight * 1.0)
        return if (isFold) {
            if (DisplayUtil.isFoldWindow() && !(radio <= 0.75)) {
                3
            } else if (cartType == 2) {
                1
            } else {
                2
            }
        } else {
            if (isPad && orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (cartType == 2) {
                    2
                } else {
                    3
                }
            } else if (isPad && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (cartType == 2 || (radio <= 0.75)) {
                    3
                } else {
                    5
                }
            } else {
                if (cartType == 2) {
                    1
                } else {
                    2
                }
            }
        }
    }

    private fun initRv() {
        setUpLayoutManager()
        adapter.setLoadMoreView(FooterLoadMoreView())
        adapter.setOnLoadMoreListener({
            // More pages are requested only once the list holds more than four items; a shorter
            // list ends the load-more footer at once.
            if (adapter.data.size > 4) {
                loadMoreHelper?.loadPageData()
            } else {
                adapter.loadMoreEnd()
            }
        }, childRv)
        val cardType = tabData?.cardType ?: 0
        adapter.setReportData(reportData, tabData?.title ?: "")
        adapter.cardType = (cardType)
        childRv?.adapter = adapter
        adapter.isShowNoInterestedButton = tabData?.showInterested ?: false
        // The decoration takes the span count from the first pass only; rebuilding the layout
        // manager later does not replace it.
        childRv?.addItemDecoration(TwoCardFlowDecoration(getSpanCount(cardType)))
    }

    fun setUpLayoutManager() {
        val layoutManager: RecyclerView.LayoutManager?
        val cartType = tabData?.cardType ?: 0
        val spanCount = getSpanCount(cartType)
        // A plain grid is used only for card type 2 with more than one column. For example, a
        // phone with card type 2 gets span count 1 and so falls to a one-column staggered layout.
        layoutManager = if (cartType == 2 && spanCount > 1) {
            CrashCatchGridLayoutManager(context, spanCount)
        } else {
            val staggeredGridLayoutManager = CrashCatchStaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
            // With no gap handling, the staggered manager never moves items between columns to
            // fill gaps.
            staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            staggeredGridLayoutManager
        }
        childRv?.layoutManager = layoutManager
    }

    /**
     * The list's tag holds the card holder whose mask is showing. Clearing the tag after hiding
     * the mask means later scrolls find nothing to hide.
     */
    fun hideCardMaskView() {
        if (childRv?.tag is RecommendCardBaseViewHolder) {
            (childRv?.tag as RecommendCardBaseViewHolder).hideMaskView()
            childRv?.tag = null
        }
    }

    fun onEnterUserVision() {
        // Each time the page becomes visible, the shared exposure condition is reset before
        // exposure of the current list is scheduled.
        ExposureUtil.getInstance().scrolledPercentsCondition = ExposureScrolledPercentsCondition(2000)
        ExposureUtil.getInstance().delayExposure(childRv)
    }

    fun onLeaveUserVision() {
        // Clears the record of already exposed items, so they can be reported again when the page
        // returns.
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    companion object {
        /**
         * Both values may be null; onCreate then leaves the matching field null through its safe
         * casts.
         */
        fun create(
            tabEntity: RecommendTabEntity?,
            reportData: RecommendReportData?
        ): NestedPagerFragment {
            val args = Bundle()
            val fragment = NestedPagerFragment()
            args.putSerializable(TAB_DATA, tabEntity)
            args.putSerializable(REPORT_DATA, reportData)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * Bundle keys shared by create and onCreate.
 */
private const val TAB_DATA = "tab_data"
private const val REPORT_DATA = "report_data"
