/*
 * Shows recommended products in a staggered grid, with a title area above it, inside a vertical
 * LinearLayout. Each setData call first runs initRv, which picks a column count from the fold, pad
 * and orientation checks. It then asks RecommendLoadMoreHelper for data only when the tab's skuId,
 * linkCode or showArea differs from the last values stored. The helper is built around the same
 * adapter it pages into, takes the adapter's item-removal callback, and is driven by the adapter's
 * load-more listener. Scrolling hides a mask whose view holder is held in the list's tag, and
 * passes scroll offsets to the nested scroll listener.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.base.core.view.LoadingView2
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.SingleRecommendEntity
import com.heytap.store.product_support.databinding.PfProductRecommendSingleFlowLayoutBinding
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.interfaces.IRecommendView
import com.heytap.store.product_support.util.RecommendLoadMoreHelper
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder
import com.heytap.store.sdk.R

class RecommendSingleFlowView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attr, def), IRecommendView {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout;
     * declared before the init block, so it already exists when init runs.
     */
    private val binding =
        DataBindingUtil.inflate<PfProductRecommendSingleFlowLayoutBinding>(
            LayoutInflater.from(context),
            R.layout.pf_product_recommend_single_flow_layout,
            this, true
        )
    /**
     * First created inside init by initLoadMoreHelper, which hands it to the helper.
     */
    private val recommendListAdapter by lazy {
        RecommendListAdapter()
    }
    private var loadMoreHelper: RecommendLoadMoreHelper? = null
    private var nestedScrollListener: INestedScrollListener? = null
    /**
     * These three hold the key of the last tab requested; setData compares against them to skip
     * repeat requests for the same tab.
     */
    private var skuId = ""
    private var linkCode = ""
    private var showArea = ""

    /**
     * First-row padding is zero; the same instance is removed before being added, so it cannot be
     * stacked twice.
     */
    private val decoration by lazy {
        TwoCardFlowDecoration().apply {
            setFirstRowPadding(0)
        }
    }

    /**
     * The list's tag may hold a view holder whose mask is showing; after hiding it the tag is
     * cleared, so later scrolls do nothing. A tag of any other type is left alone.
     */
    private fun hideMaskView() {
        binding.pfProductRecommendSingleFlowList.apply {
            when (val currentTag = tag) {
                is RecommendCardBaseViewHolder -> {
                    currentTag.hideMaskView()
                    tag = null
                }
            }
        }
    }

    init {
        //加载更多
        initLoadMoreHelper()
        // Vertical orientation stacks the title area above the list.
        orientation = VERTICAL
    }

    private fun initLoadMoreHelper() {
        loadMoreHelper = RecommendLoadMoreHelper(context, recommendListAdapter)
        // Item removals in the adapter are reported to the helper through this callback.
        recommendListAdapter.onItemRemoveCallback = (loadMoreHelper?.onItemRemoveCallback)
    }

    /**
     * Runs on every setData: a null layoutManager marks the first call, which builds the full
     * setup, while later calls only update the span count.
     */
    private fun initRv() {
        val orientation = context?.resources?.configuration?.orientation ?: ORIENTATION_PORTRAIT
        binding.pfProductRecommendSingleFlowList.apply {
            // Fold window: 3 columns when width/height is above 0.75 (e.g. 1800/2000 = 0.9 gives
            // 3), else 2. Pad in landscape: 5 above 0.75 (2560/1600 = 1.6 gives 5), else 3. Pad in
            // portrait: 3. Phones: 2.
            val column = if (DisplayUtil.isFoldWindow()) {
                if (DisplayUtil.isFoldWindow()) {
                    // Multiplying the height by 1.0 makes the division floating point, so a ratio
                    // such as 0.9 is not cut down to a whole number.
                    val screenRadio =
                        DisplayUtil.getScreenWidth(context ?: ContextGetterUtils.getApp()) /
                                (DisplayUtil.getScreenHeight(context ?: ContextGetterUtils.getApp()) * 1.0)
                    //折叠屏展开且宽高比大于0.75时设置为3列，其余状态为2列
                    if (screenRadio > 0.75) {
                        3
                    } else {
                        2
                    }
                } else {
                    2
                }
            } else if (DisplayUtil.isPad()) {
                if (orientation == ORIENTATION_LANDSCAPE) {
                    val screenRadio =
                        DisplayUtil.getScreenWidth(context ?: ContextGetterUtils.getApp()) /
                                (DisplayUtil.getScreenHeight(context ?: ContextGetterUtils.getApp()) * 1.0)
                    //是横屏且不是单列，则展示5列
                    if (screenRadio > 0.75) {
                        5
                    } else {
                        3
                    }
                } else {
                    //是竖屏，则为3列
                    3
                }
            } else {//手机都是2列
                2
            }
            if (layoutManager == null) {
                layoutManager =
                    CrashCatchStaggeredGridLayoutManager(column, RecyclerView.VERTICAL).apply {
                        // With GAP_HANDLING_NONE the layout manager does not move items around to
                        // fill gaps between columns.
                        gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                    }
                recommendListAdapter.setLoadMoreView(FooterLoadMoreView())
                recommendListAdapter.setEmptyView(LoadingView2(context).apply {
                    setBackgroundColor(Color.TRANSPARENT)
                })
                recommendListAdapter.setOnLoadMoreListener({
                    // A next page is requested only once more than 4 items are present; with
                    // exactly 4 the load-more event does nothing.
                    if (recommendListAdapter.data.size > 4) {
                        loadMoreHelper?.loadPageData()
                    }
                }, this)

                adapter = recommendListAdapter
                removeItemDecoration(decoration)
                addItemDecoration(decoration)
                addOnScrollListener(ExposureScrollListener(1))
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Each scroll hides any shown mask, then reports the vertical offset first
                        // and the horizontal offset second.
                        hideMaskView()
                        nestedScrollListener?.nestedScroll(
                            recyclerView.computeVerticalScrollOffset(),
                            recyclerView.computeHorizontalScrollOffset()
                        )
                    }
                })
            } else {
                (layoutManager as? CrashCatchStaggeredGridLayoutManager)?.spanCount = column
                // The span count above changes only when the manager is the crash-catching type;
                // rebinding every item then lays cards out in the new column count.
                recommendListAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun getCurrentChildRv(): ChildRecyclerView {
        return binding.pfProductRecommendSingleFlowList
    }

    override fun notifyBackTop() {
        binding.pfProductRecommendSingleFlowList.apply {
            // An ongoing fling is stopped first, so its momentum does not carry the list away from
            // position 0.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                stopScroll()
            }
            scrollToPosition(0)
        }
    }

    override fun notifyScroll() {
        hideMaskView()
    }

    fun setData(data: SingleRecommendEntity) {
        initRv()
        // Report data, the not-interested button flag and the new request are applied only when
        // the tab key changes; otherwise only the layout is refreshed.
        if (data.tabData.skuId != skuId || data.tabData.linkCode != linkCode || data.tabData.showArea != showArea) {
            skuId = data.tabData.skuId
            linkCode = data.tabData.linkCode
            showArea = data.tabData.showArea
            recommendListAdapter.isShowNoInterestedButton = data.tabData.showInterested
            recommendListAdapter.setReportData(data.reportData, data.tabData.title)
            loadMoreHelper?.requestData(data.tabData)
        }
    }

    override fun setNestedScrollListener(listener: INestedScrollListener) {
        this.nestedScrollListener = listener
    }

    fun setNoMoreTextColor(color: Int) {
        recommendListAdapter.noMoreColor = color
    }

    fun setProductCardBgColor(color: Int) {
        recommendListAdapter.itemBgColor = (color)
    }

    fun setRecommendTitle(title: View) {
        // Any earlier title view is removed first, so only one custom title is shown at a time.
        binding.pfProductRecommendSingleFlowTitleLayout.removeAllViews()
        binding.pfProductRecommendSingleFlowTitleLayout.addView(title)
    }

    fun setRecommendTitleText(title: String?) {
        binding.pfProductRecommendSingleFlowTitle.apply {
            text = title
            // Made visible even when title is null, which leaves an empty text view showing.
            visibility = VISIBLE
        }
    }

    fun setRecommendTitleVisible(show: Boolean) {
        // GONE hides the whole title container and frees its space, not just the text.
        binding.pfProductRecommendSingleFlowTitleLayout.visibility = if (show) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setResponseCallback(responseCallBack: ((Int, List<RecommendProductCardInfoBean>?) -> Unit)?) {
        // Stored on the helper, which is created in init, so the callback reaches it from
        // construction onward.
        loadMoreHelper?.responseCallBack = (responseCallBack)
    }
}
