/*
 * Shows a product's comment section: a header with the total count and the positive rate, a
 * horizontal row of comment tags, and a horizontal row of selected comments that ends in a "more"
 * footer. onBind stores the spu id and then fills the tags and the comments. updateComments
 * records the detail page URL. Every click handler joins that URL with the spu id and posts a
 * "show_product_web" event on RxBus. Clicks on the row, on a comment's child view or on a tag are
 * ignored while the comment adapter reports no items.
 */
package com.heytap.store.product.adapter.viewhodler

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.config.ContextGetter
import com.heytap.store.product.adapter.CommentTagAdapter
import com.heytap.store.product.adapter.ProductCommentAdapter
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCommentsInfo
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag
import com.heytap.store.sdk.R
import com.heytap.store.util.DecimalFormatUtils
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.widget.recycler.CrashCatchLinearLayoutManager

class ProductCommentViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once in init; the later !! calls require the layout to contain both
     * lists.
     */
    private var mCommentCountTv: TextView? = null
    private var mBeautyPercentTv: TextView? = null
    private var mArrowIv: ImageView? = null
    private var mCommentLabelRv: RecyclerView? = null
    private var mCommentContentRv: RecyclerView? = null

    /**
     * Base URL of the comment detail page, replaced on each updateComments call and read by every
     * click handler.
     */
    private var mCommentDetailPage: String? = null
    private var mCommentAdapter: ProductCommentAdapter? = null
    private var mTagAdapter: CommentTagAdapter? = null

    /**
     * Set by onBind and read only when a click builds a URL.
     */
    private var mSpuId: String? = null

    init {
        mCommentCountTv = itemView.findViewById(R.id.tv_user_comment_count)
        mBeautyPercentTv = itemView.findViewById(R.id.tv_beauty_percent)
        mArrowIv = itemView.findViewById(R.id.iv_comment_arrow)
        mCommentLabelRv = itemView.findViewById(R.id.rv_comment_keywords)
        mCommentContentRv = itemView.findViewById(R.id.rv_high_quality_comment)
        // A tap on the whole row opens the detail page, but only while the comment adapter reports
        // at least one item.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if ((mCommentAdapter?.getItemCount() ?: 0) > 0) {
                    RxBus.get().post(RxBus.Event("show_product_web", "$mCommentDetailPage?goodsSpuId=$mSpuId"))
                    ProductStatisticsUtils.getInstance().productPageClick("评论-详情", "", "")
                }
            }
        })

        mCommentAdapter = ProductCommentAdapter()
        // Child views inside a comment open the same page as a row tap, under the same non-empty
        // check.
        mCommentAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if ((mCommentAdapter?.getItemCount() ?: 0) > 0) {
                    RxBus.get().post(RxBus.Event("show_product_web", "$mCommentDetailPage?goodsSpuId=$mSpuId"))
                    ProductStatisticsUtils.getInstance().productPageClick("评论-详情", "", "")
                }
            }

        })
        // Comments scroll sideways inside the outer list, so nested scrolling is off, and up to
        // five items are prefetched and five detached views are cached.
        val crashCatchLinearLayoutManager = CrashCatchLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        crashCatchLinearLayoutManager.setInitialPrefetchItemCount(5)
        mCommentContentRv?.isNestedScrollingEnabled = false
        mCommentContentRv!!.layoutManager = crashCatchLinearLayoutManager
        // Declares that adapter changes do not change this list's own size, so updates need no
        // relayout of the parent.
        mCommentContentRv!!.setHasFixedSize(true)
        mCommentContentRv!!.setItemViewCacheSize(5)
        mCommentContentRv!!.adapter = mCommentAdapter

        mCommentLabelRv?.isNestedScrollingEnabled = false
        mTagAdapter = CommentTagAdapter()
        mCommentLabelRv!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mCommentLabelRv!!.adapter = mTagAdapter
        // A tag tap narrows the detail page to that tag: spu id 123 with tag id 7 gives
        // "<page>?goodsSpuId=123&tagIdsStr=7". Items that are not GoodsCommentsInfo do nothing.
        mTagAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val data = adapter.getData()[position]
                if (data is GoodsCommentsInfo) {
                    if ((mCommentAdapter?.getItemCount() ?: 0) > 0) {
                        val url = "$mCommentDetailPage?goodsSpuId=$mSpuId&tagIdsStr=${data.id}"
                        RxBus.get().post(RxBus.Event("show_product_web", url))
                        ProductStatisticsUtils.getInstance().productPageClick("精选气泡", data.name, "")
                    }
                }
            }

        })
    }

    /**
     * Builds the "more" label placed after the last comment: one character per line, 60dp wide and
     * full height. Its background follows the night mode of the app-wide context. Its click opens
     * the detail page without the non-empty check.
     */
    private fun initFooterView(context: Context): View? {
        val tvMore = TextView(context)
        tvMore.text = "更\n多\n评\n价"
        tvMore.textSize = 12f
        tvMore.setTextColor(android.graphics.Color.parseColor("#ff666666"))


        val context1: Context = ContextGetter.getContext()
        if (NearDarkModeUtil.isNightMode(context1)) {
            tvMore.background = context.resources.getDrawable(R.drawable.product_comment_stroke_night_bg)
        } else {
            tvMore.background = context.resources.getDrawable(R.drawable.product_comment_stroke_bg)
        }
        tvMore.gravity = Gravity.CENTER
        tvMore.layoutParams = LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 60f), ViewGroup.LayoutParams.MATCH_PARENT)
        tvMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                RxBus.get().post(RxBus.Event("show_product_web", "$mCommentDetailPage?goodsSpuId=$mSpuId"))
                ProductStatisticsUtils.getInstance().productPageClick("评论-更多", "", "")
            }

        })
        return tvMore
    }

    /**
     * Stores the spu id for later click URLs, then refreshes the tags and the comments. Both
     * update methods are public and can also refresh one part on its own.
     */
    fun onBind(spuId: String?, tags: GoodsCommentsTag?, data: GoodsAccurateComments?) {
        mSpuId = spuId
        updateCommentTags(tags)
        updateComments(data)
    }

    /**
     * When the tag list is reported null or empty, the row is only hidden, and the adapter keeps
     * its previous tags.
     */
    fun updateCommentTags(tags: GoodsCommentsTag?) {
        if (NullObjectUtil.isNullOrEmpty(tags?.list)) {
            mCommentLabelRv?.visibility = View.GONE
        } else {
            mTagAdapter?.setNewData(tags?.list)
            mCommentLabelRv?.visibility = View.VISIBLE
        }
    }

    fun updateComments(data: GoodsAccurateComments?) {
        mCommentDetailPage = data?.commentDetailPage
        mCommentCountTv?.text = "用户评价（${data?.totalCount}）"
        // With no comments, the rate text is replaced by a placeholder, and the arrow and the
        // comment row are hidden.
        if (NullObjectUtil.isNullOrEmpty(data?.goodsCommentsForms)) {
            mBeautyPercentTv?.text = "暂无用户评价  "
            mArrowIv?.visibility = View.GONE
            mCommentContentRv?.visibility = View.GONE
        } else {
            // The rate text changes only when beautyPercent is non-null, and it is formatted
            // through DecimalFormatUtils.toPrice.
            data?.beautyPercent?.let {
                mBeautyPercentTv?.text = "好评率 ${DecimalFormatUtils.toPrice(it.toDouble())}%"
            }
            // The "more" footer is added only once
            if (mCommentAdapter != null && mCommentAdapter!!.footerLayoutCount == 0) {
                // The footer uses the list's own context; index -1 puts it at the end, and
                // horizontal orientation lays it beside the comments.
                val context = mCommentContentRv!!.context
                mCommentAdapter!!.addFooterView(initFooterView(context)!!, -1, LinearLayout.HORIZONTAL)
            }
            // Replacing the data leaves the footer in place, so repeated binds keep a single
            // footer.
            mCommentAdapter?.setNewData(data?.goodsCommentsForms)
            mArrowIv?.visibility = View.VISIBLE
            mCommentContentRv?.visibility = View.VISIBLE
        }
    }
}
