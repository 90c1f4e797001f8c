/*
 * Shows a nested two-column staggered grid of recommended products inside an outer list, using the
 * passed RecyclerView as this holder's item view. The holder owns the product list, and the inner
 * adapter reads it directly, adding one full-span load-more footer after the last product. onBind
 * must run first: it stores the list and wires up the layout manager, adapter, exposure scroll
 * listener and footer. Binding the footer asks the listener for more data, and the caller reports
 * back through finishLoadMore and addMore. Card clicks open the product link and send a click
 * event.
 */
package com.heytap.store.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.adater.viewholder.ProductCardViewHolder
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.navigationcallback.NavCallbackImpl
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.exposure.HomeExposureJson
import com.heytap.store.util.exposure.StoreExposureUtils
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorCommonPropertyJson
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.widget.refresh.foot.LoadMoreFootViewHold

class BottomRecommendHolder(
    var parent: ViewGroup,
    var recyclerView: RecyclerView,
    var loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener? = null
) : RecyclerView.ViewHolder(recyclerView) {
    /**
     * Null until the first onBind; its presence marks the grid as already set up.
     */
    var crashCatchStaggeredGridLayoutManager: CrashCatchStaggeredGridLayoutManager? = null
    /**
     * Shared with the inner adapter: positions 0 to size-1 are cards, and position size is the
     * footer.
     */
    var recommend: MutableList<ProductInfosBean>? = null
    var adapter: BottomRecommendAdapter

    /**
     * These tracking values are set from outside and copied into both click and exposure events
     * when present.
     */
    var mModule: String? = null
    var mSectionId: String? = null
    var mHostGoodsSkuId: String? = null
    var mHostGoodsSpuId: String? = null

    private val mOnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The tag holds the adapter position written in onBindViewHolder, so the clicked card
            // maps back to its item in recommend.
            val position = v.tag as Int
            val tagBean = recommend!!.get(position)
            // Navigation is skipped for an empty link, but the click event is still recorded.
            if (!TextUtils.isEmpty(tagBean.link)) {
                val mDeepLinkInterpreter = DeepLinkInterpreter(tagBean.link)
                // The view's context is cast to Activity, so the grid has to live in an
                // Activity-based view.
                mDeepLinkInterpreter.operate(v.context as Activity, NavCallbackImpl())
            }
            //神策
            val bean = SensorsBean()
            if (mModule != null) {
                bean.setValue("module", mModule)
            }
            bean.setValue("toolid", "00000")
            // Zero-based, so the first card reports 0.
            bean.setValue("adPosition", position.toString())//第几个坑位
            bean.setValue("adName", tagBean.title)
            bean.setValue("adId", tagBean.skuId.toString())//投放广告Id
            if (!TextUtils.isEmpty(mHostGoodsSkuId)) {
                bean.setValue("addetail", mHostGoodsSkuId)
            }
            if (!TextUtils.isEmpty(mHostGoodsSpuId)) {
                bean.setValue("attach", mHostGoodsSpuId)
            }
            // 底部推荐
            if (ContextGetter.getContext()
                    .getString(R.string.statistics_string_product_detail_recommend_for_you) == mModule
            ) {
                bean.setValue("attach2", "底部")
            }

            bean.setValue("item_id", tagBean.skuId.toString())
            bean.setValue("item_type", "goods")
            bean.setValue("weight", tagBean.weight)
            bean.setValue("is_recommendation", true)

            // The same recommendation ids go into the exposure data in onBindViewHolder, so clicks
            // and exposures of one item carry matching ids.
            val mSensorCommonPropertyJson =
                SensorCommonPropertyJson()
            mSensorCommonPropertyJson.setSection_id(mSectionId)
            mSensorCommonPropertyJson.setScene_id(tagBean.sceneId)
            mSensorCommonPropertyJson.setExp_id(tagBean.expId)
            mSensorCommonPropertyJson.setStrategy_id(tagBean.strategyId)
            mSensorCommonPropertyJson.setRetrieve_id(tagBean.retrieveId)
            mSensorCommonPropertyJson.setLog_id(tagBean.logId)

            StatisticsUtil.sensorsStatistics(
                "storeapp_ad_clk",
                bean,
                mSensorCommonPropertyJson
            )
        }
    }

    init {
        // The adapter is built here but attached to the grid only in onBind.
        adapter = BottomRecommendAdapter(recyclerView.context, this.loadMoreListener)
        // 9dp side padding plus the 3dp side margins on each card give 12dp at the outer edges and
        // 6dp between the two columns.
        val offset: Int = DisplayUtil.dip2px(9f)
        (recyclerView as ViewGroup).setPadding(offset, recyclerView.paddingTop, offset, recyclerView.paddingBottom)
    }

    fun setHasMore(hasMore: Boolean) {
        // Does nothing until initFoot has created the footer during onBind.
        adapter.loadMoreFootViewHold?.setHasMore(hasMore)
    }

    fun onBind(recommendMore: MutableList<ProductInfosBean>) {
        // Setup runs once; later calls ignore recommendMore, so new data must arrive through
        // addMore.
        if (crashCatchStaggeredGridLayoutManager == null) {
            this.recommend = recommendMore
            crashCatchStaggeredGridLayoutManager =
                CrashCatchStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            (itemView as RecyclerView).setLayoutManager(crashCatchStaggeredGridLayoutManager)
            (itemView as RecyclerView).setAdapter(adapter)
            (itemView as RecyclerView).addOnScrollListener(ExposureScrollListener())
            // The footer holder must exist before the grid lays out a footer row, because
            // onCreateViewHolder returns it with !!.
            adapter.initFoot()
        }
    }

    fun notification() {
        (itemView as RecyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * A running fling is stopped first so it does not carry the grid away from position 0 after
     * the jump.
     */
    fun bottomRecommendPositionToZero() {
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.stopScroll();
        }
        crashCatchStaggeredGridLayoutManager?.scrollToPosition(0);
    }

    /**
     * Passes the load result to the footer, which loadMore put into its loading state.
     */
    fun finishLoadMore(isSuccess: Boolean, hasMore: Boolean) {
        this.adapter.finishLoadMore(isSuccess, hasMore)
    }

    /**
     * A null or empty list is replaced by recommendMore; otherwise items are appended in place,
     * which also changes the list object the caller passed to onBind. The whole grid is then
     * redrawn.
     */
    fun addMore(recommendMore: MutableList<ProductInfosBean>) {
        if (NullObjectUtil.isNullOrEmpty(recommend)) {
            recommend = recommendMore
        } else {
            recommend?.addAll(recommendMore)
        }
        (itemView as RecyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Reads recommend, the click listener, parent and recyclerView of the enclosing holder
     * directly.
     */
    inner class BottomRecommendAdapter(
        var context: Context,
        var loadMoreListener: BaseQuickAdapter.RequestLoadMoreListener? = null
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val mLoadMoreListener = loadMoreListener

        var loadMoreFootViewHold: LoadMoreFootViewHold? = null

        private fun loadMore() {
            val footer = loadMoreFootViewHold
            // The footer decides through shouldLoading whether to start; only then is it switched
            // to loading and the listener invoked.
            if (footer != null && footer.shouldLoading()) {
                footer.startLoading()
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.a()
                }
            }
        }

        fun finishLoadMore(isSuccess: Boolean, hasMore: Boolean) {
            if (loadMoreFootViewHold != null) {
                loadMoreFootViewHold!!.finishLoadMore(isSuccess, hasMore)
            }
        }

        /**
         * Example: 4 products give 5 rows, with the footer at position 4; a null list gives 0
         * rows, so no footer shows.
         */
        override fun getItemCount(): Int {
            // one extra slot for the load-more footer
            val size = if (recommend == null) 0 else (recommend!!.size + 1)
            return size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var holder: RecyclerView.ViewHolder
            if (viewType == TYPE_RECOMMEND) {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.hor_product_card2, recyclerView, false)
                rootView.setOnClickListener(mOnClickListener)
                val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = DisplayUtil.dip2px(6f)
                layoutParams.leftMargin = DisplayUtil.dip2px(3f)
                layoutParams.rightMargin = DisplayUtil.dip2px(3f)
                holder = ProductCardViewHolder(rootView, 2)
            } else {
                // The one footer holder made by initFoot is returned here instead of inflating a
                // new view.
                holder = loadMoreFootViewHold!!
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ProductCardViewHolder) {
                val tagBean = recommend!!.get(position)
                // The discount layout flag is written onto the bean itself, before the card reads
                // it in setContent.
                tagBean.isNeedDiscountLayout =
                    NullObjectUtil.notNullNotEmpty(tagBean.activityList)
                holder.setContent(tagBean)
                // Stores the position that mOnClickListener reads back.
                holder.itemView.tag = position
                val mSensorCommonPropertyJson =
                    SensorCommonPropertyJson()
                mSensorCommonPropertyJson.setSection_id(mSectionId)
                mSensorCommonPropertyJson.setScene_id(tagBean.sceneId)
                mSensorCommonPropertyJson.setExp_id(tagBean.expId)
                mSensorCommonPropertyJson.setStrategy_id(tagBean.strategyId)
                mSensorCommonPropertyJson.setRetrieve_id(tagBean.retrieveId)
                mSensorCommonPropertyJson.setLog_id(tagBean.logId)
                val homePageExposure = HomeExposureJson()
                if (mModule != null) {
                    homePageExposure.setModule(mModule)
                }
                homePageExposure.setToolid("0000")
                homePageExposure.setAdPosition(position.toString())
                homePageExposure.setAdId(tagBean.skuId.toString())
                homePageExposure.setAdName(tagBean.title)
                // addetail and attach start empty and are filled only when a host goods sku id is
                // set.
                homePageExposure.setAddetail("")
                homePageExposure.setAttach("")
                // 底部推荐
                if (ContextGetter.getContext()
                        .getString(R.string.statistics_string_product_detail_recommend_for_you) == mModule
                ) {
                    homePageExposure.setAttach2("底部")
                }
                if (!TextUtils.isEmpty(mHostGoodsSkuId)) {
                    homePageExposure.setAddetail(mHostGoodsSkuId)
                    homePageExposure.setAttach("商品")
                }
                homePageExposure.setItem_id(tagBean.skuId?.toString())
                homePageExposure.setItem_type("goods")
                homePageExposure.setWeight(tagBean.weight)
                homePageExposure.setIs_recommendation(true)

                // The exposure data is attached to the card view instead of being sent at bind
                // time.
                StoreExposureUtils.attachHomePageExposure(
                    holder.itemView,
                    homePageExposure,
                    mSensorCommonPropertyJson
                )

            } else if (holder is LoadMoreFootViewHold) {
                // Binding the footer, which happens as it comes into view, triggers the next page
                // request.
                loadMore()
            }

        }

        fun initFoot() {
            if (loadMoreFootViewHold == null) {
                val rootView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.heytap_store_widget_footer_item, recyclerView, false)
                loadMoreFootViewHold = LoadMoreFootViewHold(rootView)
            }
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Full span stretches the footer across both columns instead of filling one.
            if (holder.itemViewType == TYPE_FOOT && holder.itemView.layoutParams != null && holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan =
                    true
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Uses recommend!!, so this must not run before onBind has stored a list.
            return if (position == recommend!!.size) TYPE_FOOT else TYPE_RECOMMEND

        }

    }

    companion object {
        /**
         * View types for the footer and the cards; TYPE_FOOT is matched in getItemViewType and
         * onViewAttachedToWindow.
         */
        var TYPE_FOOT: Int = 99
        var TYPE_RECOMMEND: Int =1

    }


}
