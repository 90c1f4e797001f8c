/*
 * Drives the product detail RecyclerView from a list of ProductDetailDataBean, where each row's
 * type picks its holder. Types 0, 1, 2, 8, 4, 3, 6, 7, 9, 10 and 11 map to the goods, comment,
 * recommend-for-you, param, details, ad, image, video, placeholder, title and bottom-recommend
 * holders. Any other type gets TestViewHolder. The holders created for types 0, 1, 2, 3, 4, 8 and
 * 11 are kept in fields, so the host can push partial updates straight to them. Bottom
 * recommendations run as a loop. Assigning dataList appends a type 9 placeholder; binding it calls
 * loadMore. The host replies with injectMoreBottomRecommend and finishLoadMore.
 */
package com.heytap.store.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.bean.SelectedParamBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.product.adapter.viewhodler.ProductAdViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductCommentViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductDetailsViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductGoodsViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductImageHolder
import com.heytap.store.product.adapter.viewhodler.ProductParamViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductVideoHolder
import com.heytap.store.product.adapter.viewhodler.RecommendEmptyViewHolder
import com.heytap.store.product.adapter.viewhodler.RecommendForYouViewHolder
import com.heytap.store.product.adapter.viewhodler.TestViewHolder
import com.heytap.store.product.listener.IProductGoodsSelectorListener
import com.heytap.store.product.mvp.model.bean.CommentsBean
import com.heytap.store.product.mvp.model.bean.GoodsAdBean
import com.heytap.store.product.mvp.model.bean.GoodsDetailBean
import com.heytap.store.protobuf.Products
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.widget.BottomRecommendHolder
import com.heytap.store.widget.ClassifytTitleViewHolder

private const val TAG = "ProductDetailAdapter"


class ProductDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter keeps the caller's list rather than a copy and may append to it. Call
     * setDisPlayBottomRecommend before assigning, or no placeholder is added.
     */
    var dataList: MutableList<ProductDetailDataBean>? = null
        set(value) {
            field = value
            //开启了底部大家都在看 并且列表中没有此item时，追加一个初始化的item
            if (mDisplayBottomRecommend && !hasSameType(9)) {
                dataList?.add(ProductDetailDataBean(9, ""))
            }
            notifyDataSetChanged()
        }

    /**
     * This list collects every batch of bottom recommendations. The same instance becomes the data
     * of the type 11 row and is bound to BottomRecommendHolder, so addAll here changes what that
     * holder shows.
     */
    private val bottomRecommend = arrayListOf<ProductInfosBean>()

    /**
     * Each field holds the holder created most recently for its type. It stays null until
     * RecyclerView creates one, and until then the update methods below do nothing.
     */
    private var mProductGoodsViewHolder: ProductGoodsViewHolder? = null
    private var mProductParamViewHolder: ProductParamViewHolder? = null
    private var mProductCommentViewHolder: ProductCommentViewHolder? = null
    private var mRecommendForYouViewHolder: RecommendForYouViewHolder? = null
    private var mProductDetailsViewHolder: ProductDetailsViewHolder? = null
    private var mBottomRecommendHolder: BottomRecommendHolder? = null
    var mHostGoodsSkuId: String? = ""
        set(value) {
            field = value
            // The value is forwarded only if the holder already exists. onCreateViewHolder copies
            // all three ids when it creates the holder, so setting them before or after creation
            // both reach it.
            mBottomRecommendHolder?.setMHostGoodsSkuId(value)
        }
    var mHostGoodsSpuId: String? = ""
        set(value) {
            field = value
            mBottomRecommendHolder?.setMHostGoodsSpuId(value)
        }
    var mSectionId: String? = null
        set(value) {
            field = value
            mBottomRecommendHolder?.setMSectionId(value)
        }
    private var mProductAdViewHolder: ProductAdViewHolder? = null
    private var mSelectedParamData: SelectedParamBean? = null

    private var mAdProduct: Products? = null
    private var mOnLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Set by loadMore and cleared only by finishLoadMore. It stops the placeholder from starting
     * another request each time it rebinds while one is pending.
     */
    private var mLoadMoreing: Boolean = false
    private var mDisplayBottomRecommend: Boolean = false

    var selectedListener: IProductGoodsSelectorListener? = null
    private var bottomRecommendHasMore = true

    override fun getItemViewType(position: Int): Int {
        // Null rows and positions outside the list report type 0.
        return if (NullObjectUtil.isNullOrEmptyOrIndexOut(this.dataList, position) || dataList!![position] == null) 0 else dataList!![position].type
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        this.mOnLoadMoreListener = onLoadMoreListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataList.isNullOrEmpty() || position !in dataList!!.indices) return
        val data = dataList!![position].data
        when (holder) {
            is TestViewHolder -> {
                holder.testTv.text = when (dataList?.get(position)?.type) {
                    0 -> "商品"
                    1 -> "评论"
                    2 -> "详情"
                    3 -> "参数"
                    else -> "item"
                }
            }

            is ProductCommentViewHolder -> {
                if (data is CommentsBean) {
                    holder.onBind(data.spuId, data.commentsTag, data.comments)
                }
            }

            is ProductAdViewHolder -> {
                if (data is GoodsAdBean) {
                    // The ad holder binds the separately stored mAdProduct. The row's GoodsAdBean
                    // only marks where the ad goes.
                    holder.onBind(mAdProduct?.details)
                }
            }

            is RecommendForYouViewHolder -> {
                holder.mHostGoodsSkuId = mHostGoodsSkuId
                holder.mHostGoodsSpuId = mHostGoodsSpuId
                // The data of a type 2 row is cast without a check, so it must be a list of lists
                // of ProductInfosBean.
                holder.onBind(dataList!![position].data as MutableList<MutableList<ProductInfosBean>>)
            }

            is ProductDetailsViewHolder -> {
                if (data is GoodsDetailBean) {
                    holder.onBind(data.goodsDetailForm?.detailResource)
                }
            }

            is ProductParamViewHolder -> {
                if (data is GoodsDetailBean) {
                    holder.onBind(data.goodsDetailForm?.packageAndParams)
                }
            }

            is ProductGoodsViewHolder -> {
                holder.onBind(mSelectedParamData, dataList?.get(position))
            }
            is BottomRecommendHolder -> {
                // Binds the shared, growing list together with the latest hasMore flag, so a
                // rebind after notifyDataSetChanged shows every batch received.
                holder.onBind(bottomRecommend)
                holder.setHasMore(bottomRecommendHasMore)
            }
            is ClassifytTitleViewHolder -> {
                // Title rows must carry a String, and image and video rows a ResourceForm. Any
                // other data throws ClassCastException here.
                holder.onBind(dataList?.get(position)?.data as String)
            }
            is ProductImageHolder -> {
                holder.onBind(dataList?.get(position)?.data as ResourceForm, getItemViewType(position))
            }
            is ProductVideoHolder -> {
                holder.onBind(dataList?.get(position)?.data as ResourceForm)
            }
            is RecommendEmptyViewHolder -> {
                // Showing the placeholder is what fetches the first batch of bottom
                // recommendations.
                if (!mLoadMoreing) {
                    loadMore()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            0 -> {
                mProductGoodsViewHolder = ProductGoodsViewHolder(
                    parent.context,
                    inflater.inflate(R.layout.product_detail_data_layout, parent, false),
                    selectedListener
                )
                mProductGoodsViewHolder!!
            }
            1 -> {
                mProductCommentViewHolder = ProductCommentViewHolder(
                    parent.context,
                    inflater.inflate(R.layout.product_comment_item, parent, false)
                )
                mProductCommentViewHolder!!
            }
            2 -> {
                mRecommendForYouViewHolder = RecommendForYouViewHolder(
                    parent.context,
                    inflater.inflate(R.layout.product_detail_recommend_for_you, parent, false)
                )
                mRecommendForYouViewHolder!!
            }
            8 -> {
                mProductParamViewHolder = ProductParamViewHolder(
                    parent.context,
                    inflater.inflate(R.layout.recycler_view_layout, parent, false)
                )
                mProductParamViewHolder!!
            }
            4 -> {
                mProductDetailsViewHolder = ProductDetailsViewHolder(
                    parent.context,
                    inflater.inflate(R.layout.recycler_view_layout, parent, false)
                )
                mProductDetailsViewHolder!!
            }
            6 -> {
                ProductImageHolder.create(parent)
            }
            3 -> {
                mProductAdViewHolder = ProductAdViewHolder(
                    parent.context,
                    inflater.inflate(R.layout.recycler_view_layout, parent, false)
                )
                mProductAdViewHolder!!
            }
            7 -> {
                ProductVideoHolder.create(parent)
            }
            9 -> {
                RecommendEmptyViewHolder.create(parent)
            }
            10 -> {
                ClassifytTitleViewHolder(parent)
            }
            11 -> {
                // The grid's own load-more callback goes through the same loadMore, so both paths
                // set the busy flag and call the same listener.
                mBottomRecommendHolder = BottomRecommendHolder(parent, inflater.inflate(R.layout.match_parent_recycler_view_layout, parent, false) as RecyclerView, object :
                        BaseQuickAdapter.RequestLoadMoreListener {
                    override fun a() {
                        loadMore()
                    }
                })
                // Copied at creation because the property setters forward only to a holder that
                // already exists.
                mBottomRecommendHolder?.setMModule(ContextGetter.getContext().getString(R.string.statistics_string_product_detail_recommend_for_you))
                mBottomRecommendHolder?.setMHostGoodsSkuId(mHostGoodsSkuId)
                mBottomRecommendHolder?.setMHostGoodsSpuId(mHostGoodsSpuId)
                mBottomRecommendHolder?.setMSectionId(mSectionId)
                mBottomRecommendHolder!!
            }
            else -> {
                // Any view type not listed above falls back to a test item inflated without a
                // parent.
                TestViewHolder(View.inflate(context, R.layout.product_test_item_view, null))
            }
        }
    }

    private fun loadMore() {
        mLoadMoreing = true
        // The listener gets the adapter so it can call injectMoreBottomRecommend and
        // finishLoadMore. With no listener the flag stays set, and the placeholder never asks
        // again.
        mOnLoadMoreListener?.onLoadMore(this)
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    fun updateProductAd(ad: Products) {
        LogUtil.d("ProductDetailAdapter", "updateProductAd: ${System.currentTimeMillis()}")
        mAdProduct = ad
        // Refreshes adapter position 3, so the ad row is expected to sit at index 3. The holder
        // there reads the new mAdProduct when it binds.
        notifyItemChanged(3)
    }

    fun updateSelectedParamContent(bean: SelectedParamBean?, goodsDetails: GoodsDetailForm?) {
        // Reaches only an existing goods holder. Calls made before that holder is created are
        // dropped, not stored.
        mProductGoodsViewHolder?.updateSelectedContent(bean, goodsDetails)
    }

    fun updataAddBuy(text: String, color: Int) {
        mProductGoodsViewHolder?.updataAddBuy(text, color)
    }

    fun updataCouponText(text: String) {
        mProductGoodsViewHolder?.updataCoupon(text)
    }

    fun setPromotion(parase: String) {
        mProductGoodsViewHolder?.setPromotion(parase)
    }

    fun updatePromotion(parase: String) {
        mProductGoodsViewHolder?.updatePromotion(parase)
    }

    fun updateCommentsData(data: GoodsAccurateComments?) {
        mProductCommentViewHolder?.updateComments(data)
    }

    fun updateCommentTagsData(tags: GoodsCommentsTag?) {
        mProductCommentViewHolder?.updateCommentTags(tags)
    }

    interface OnLoadMoreListener {

        fun onLoadMore(productDetailAdapter: ProductDetailAdapter)
    }

    /**
     * Clears the busy flag and stores hasMore, which BottomRecommendHolder gets again on its next
     * bind.
     */
    fun finishLoadMore(hasMore: Boolean) {
        mLoadMoreing = false
        bottomRecommendHasMore = hasMore
        mBottomRecommendHolder?.finishLoadMore(true, hasMore)
    }

    /**
     * Scans the whole list, even after a match. A null list gives false.
     */
    fun hasSameType(type: Int): Boolean {
        var hasSameType = false
        dataList?.let {
            it.forEach { bean ->
                if (bean.type == type) {
                    hasSameType = true
                }
            }
        }
        return hasSameType
    }

    /**
     * Compares getItemViewType rather than bean.type, so null rows count as type 0. Returns -1
     * when nothing matches or the list is null.
     */
    fun getFirstPositionOfType(type: Int): Int {
        dataList?.let { list ->
            list.indices.forEach {
                if (getItemViewType(it) == type) {
                    return it
                }
            }
        }
        return -1
    }

    private fun getSameTypePosition(position: Int): Int {
        val type = getItemViewType(position)
        var sameTypePosition = -1
        if (position >= 0) {
            for (index in 0..position) {
                if (getItemViewType(index) == type) {
                    sameTypePosition++
                }
            }
        }
        return sameTypePosition
    }

    /**
     * Only the goods holder is sent the destroy call.
     */
    fun onDestroy() {
        mProductGoodsViewHolder?.onDestroy()
    }

    fun injectMoreBottomRecommend(bottomRecommednMore: List<ProductInfosBean>) {
        // An empty batch is ignored: nothing is refreshed and the busy flag is not cleared.
        if (NullObjectUtil.notNullNotEmpty(bottomRecommednMore)) {
            // True only on the first non-empty batch, because the check runs before addAll. Later
            // batches just extend bottomRecommend.
            if (NullObjectUtil.isNullOrEmpty(bottomRecommend)) {
                dataList?.iterator()
                    ?.apply {
                        while (hasNext()) {
                            val bean = this.next()
                            if (bean.type == 9) {
                                // Removing through the iterator lets every type 9 row be dropped
                                // mid-loop without a ConcurrentModificationException.
                                remove()
                            }
                        }
                    }
                dataList?.add(ProductDetailDataBean(10, ContextGetter.getContext().getString(R.string.product_recommend_for_you)))
                // The title row and the grid row are appended at the end. The grid row's data is
                // the same bottomRecommend instance filled just below.
                dataList?.add(ProductDetailDataBean(11, bottomRecommend))
            }
            bottomRecommend.addAll(bottomRecommednMore)
            mBottomRecommendHolder?.notification()
            notifyDataSetChanged()
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each attach adds a new scroll listener, which forwards vertical deltas to the param and
        // details holders that exist.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mProductParamViewHolder?.onScroll(dy)
                mProductDetailsViewHolder?.onScroll(dy)
            }
        })
    }

    fun bottomRecommendPositionToZero() {
        mBottomRecommendHolder?.bottomRecommendPositionToZero()
    }

    /**
     * Read only in the dataList setter, so it must be set before the list is assigned.
     */
    fun setDisPlayBottomRecommend(disPlayRecommendInPage: Boolean) {
        this.mDisplayBottomRecommend = disPlayRecommendInPage
    }

    fun getBottomRecommendHasMore(): Boolean {
        return bottomRecommendHasMore
    }

    fun setBottomRecommendHasMore(bottomRecommendHasMore: Boolean) {
        this.bottomRecommendHasMore = bottomRecommendHasMore
    }
}
