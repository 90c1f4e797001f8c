/*
 * Recycler adapter for recommended product cards that picks a one-card or two-card data-binding
 * layout from cardType, binds each item, and wires exposure and click reporting once report data
 * is set. Clicking a card hides the mask of a holder stored in the parent view's tag, opens the
 * item's link and reports the click. Report data, the remove callback and the no-interest flag are
 * copied into each holder as it is created, so later changes miss holders that already exist.
 */
package com.heytap.store.product_support.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.databinding.PfProductRecomendOneCardItemBinding
import com.heytap.store.product_support.databinding.PfProductRecomendTwoCardItemBinding
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product_support.util.recommendAdClick
import com.heytap.store.product_support.util.recommendExposure
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder
import com.heytap.store.product_support.viewholder.RecommendOneCardViewHolder
import com.heytap.store.product_support.viewholder.RecommendTwoCardViewHolder
import com.heytap.store.sdk.R

/**
 * A cardType of 2 selects the one-card layout and any other value the two-card layout; layout id 0
 * is passed because holders are inflated in onCreateDefViewHolder.
 */
open class RecommendListAdapter(var cardType: Int = 1):
    BaseQuickAdapter<RecommendProductCardInfoBean, RecommendCardBaseViewHolder>(0) {
    private var reportData: RecommendReportData?= null
    var loadMoreView: FooterLoadMoreView ?= null
    private var tabTitle = ""
    var isShowNoInterestedButton = false
    var onItemRemoveCallback: ((Int) -> Unit)? = null
    var itemBgColor: Int? = null
    var noMoreColor = 0
    var needEmptyLoadView = true
    fun setReportData(data: RecommendReportData?, title: String= "") {
        tabTitle = title
        reportData = data
    }

    override fun convert(holder: RecommendCardBaseViewHolder, item: RecommendProductCardInfoBean) {
        itemBgColor?.let {
            holder.itemView.setBackgroundColor(it)
        }
        holder.setContent(item)
        // Only the two known holder types expose an exposure layout; any other holder passes null
        // to exposure reporting.
        val rootViewLayout = when (holder) {
            is RecommendOneCardViewHolder -> {
                holder.binding.exposureLayout
            }
            is RecommendTwoCardViewHolder -> {
                holder.binding.exposureLayout
            }
            else -> null
        }
        reportData?.let {
            recommendExposure(rootViewLayout, holder.adapterPosition.toString(), item, it, tabTitle,)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): RecommendCardBaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder = if (cardType == 2) {
            val binding = DataBindingUtil.inflate<PfProductRecomendOneCardItemBinding>(layoutInflater, R.layout.pf_product_recomend_one_card_item, null, false)
            RecommendOneCardViewHolder(binding,isShowNoInterestedButton)

        } else {
            val binding = DataBindingUtil.inflate<PfProductRecomendTwoCardItemBinding>(layoutInflater, R.layout.pf_product_recomend_two_card_item, null, false)
            RecommendTwoCardViewHolder(binding,isShowNoInterestedButton)
        }
        if (onItemRemoveCallback != null)viewHolder.setOnItemRemoveCallback(onItemRemoveCallback!!)
        viewHolder.itemView.setOnClickListener { view ->
            val oldParentView = view.parent as? View
            val oldParentTag = oldParentView?.tag

            if (oldParentTag is RecommendCardBaseViewHolder) {
                oldParentTag.hideMaskView()
                //外层View的TAG清空，并重置
                oldParentView?.tag = null
            }
            val data = viewHolder.data
            // A holder without data skips navigation and click reporting, so the click only clears
            // the mask.
            data?.let {
                navigation(it.link, view.context)
                SensorsBean.setTransparent(data.transparent)
                reportData?.let {
                    recommendAdClick(viewHolder.adapterPosition.toString(), data, it, tabTitle)
                }
            }
        }
        reportData?.let {
            viewHolder.setReportData(it.moduleName, it.sectionId, it.moduleCode)
        }
        viewHolder.setShowNoInterestedButton(isShowNoInterestedButton)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecommendCardBaseViewHolder, position: Int) {
        // 546: 加载更多视图类型
        if (noMoreColor != 0&& holder.itemViewType == 546) {
            loadMoreView?.setTextColor(noMoreColor)
        }
        super.onBindViewHolder(holder, position)
    }
}
