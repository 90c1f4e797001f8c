/*
 * Shows a promotional extension banner on the product detail page. Each bind clears the root
 * FrameLayout, hides it when there is no entity, and otherwise adds one freshly built widget
 * chosen by entity.type. Each of the three builders creates its widget, feeds it the matching
 * sub-object when present, and adds it at full width with a fixed height converted from dp. A type
 * outside 0 to 2 leaves the root visible but empty. If the root is not a FrameLayout, nothing is
 * done.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.ProductExtendInfoEntity
import com.heytap.store.product.productdetail.widget.CrowFundingExtendInfoView
import com.heytap.store.product.productdetail.widget.GroupBuyExtendInfoView
import com.heytap.store.product.productdetail.widget.PreSellExtendInfoView
import com.heytap.store.sdk.R

class ExtendInfoViewHolder : ViewHolderProxy {

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_extend_info
    var entity: ProductExtendInfoEntity? = null

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        (holder.binding.root as? FrameLayout)?.let { rootView ->
            rootView.removeAllViews()
            if (entity == null) {
                rootView.isVisible = false
                return
            }
            rootView.isVisible = true
            // 0: 众筹，1: 拼团，2: 预售
            when (entity?.type) {
                0 -> {
                    bindCrowFundingExtendInfo(rootView)
                }
                1 -> {
                    bindGroupBuyExtendInfo(rootView)
                }
                2 -> {
                    bindPreSellExtendInfo(rootView)
                }
            }
        }
    }

    private fun bindCrowFundingExtendInfo(rootView: FrameLayout) {
        val view =
            CrowFundingExtendInfoView(
                context = rootView.context
            ).apply {
                // If crowFundingExtendInfo is null, the widget is still added but without data;
                // the group-buy and pre-sell builders behave the same way.
                entity?.crowFundingExtendInfo?.let {
                    setData(data = it)
                }
            }

        // Converts 51 dp to pixels using the system display density rather than the view
        // context's. At density 2.75, 51 * 2.75 = 140.25, which truncates to 140 px.
        val height = Resources.getSystem().run {
            (51 * displayMetrics.density).toInt()
        }
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        rootView.addView(view, lp)
    }

    private fun bindGroupBuyExtendInfo(rootView: FrameLayout) {
        val view =
            GroupBuyExtendInfoView(
                context = rootView.context
            ).apply {
                entity?.groupBuyExtendInfo?.let {
                    setData(data = it)
                }
            }

        // Same conversion at 32 dp; at density 3.0 this gives 96 px.
        val height = Resources.getSystem().run {
            (32 * displayMetrics.density).toInt()
        }
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        rootView.addView(view, lp)
    }

    private fun bindPreSellExtendInfo(rootView: FrameLayout) {
        val view =
            PreSellExtendInfoView(
                context = rootView.context
            ).apply {
                entity?.preSellExtendInfo?.let {
                    setData(data = it)
                }
            }

        // Same conversion at 54 dp; at density 2.0 this gives 108 px.
        val height = Resources.getSystem().run {
            (54 * displayMetrics.density).toInt()
        }
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        rootView.addView(view, lp)
    }
}
