/*
 * Binds the product-detail price bar item by filling its root FrameLayout with either an
 * IntegralPriceBarView or a PriceBarView, chosen from entity.isIntegral on every bind. Both paths
 * clear the container, build a fresh bar view, hand it the entity and the refresh callback, and
 * stretch it to fill the container.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.databinding.PfProductProductDetailItemPriceBarBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.widget.IntegralPriceBarView
import com.heytap.store.product.productdetail.widget.PriceBarView
import com.heytap.store.sdk.R

class PriceBarViewHolder : ViewHolderProxy {

    /**
     * Must be assigned before the first bind, because both bind paths read it and a lateinit read
     * before assignment throws.
     */
    lateinit var entity: PriceBarEntity

    /**
     * Passed unchanged to whichever bar view is built, so it may stay null.
     */
    var refreshProductDetail: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_price_bar


    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemPriceBarBinding> {
            if (entity.isIntegral) {//积分专用的购买条
                bindIntegralPriceBarView(root as FrameLayout)
            } else {//商品原生的购买条
                bindPriceBarView(root as FrameLayout)
            }
        }
    }


    private fun bindIntegralPriceBarView(root: FrameLayout) {
        // Clearing first keeps a rebound holder from stacking a new bar over the one added by an
        // earlier bind.
        root.removeAllViews()
        val context = root.context
        val integralPriceBarView = IntegralPriceBarView(context)
        integralPriceBarView.setData(entity)
        integralPriceBarView.setRefreshProductDetail(refreshProductDetail)
        integralPriceBarView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.addView(integralPriceBarView)
    }

    private fun bindPriceBarView(root: FrameLayout) {
        root.removeAllViews()
        val context = root.context
        val priceBarView = PriceBarView(context)
        // Only the regular bar gets this default background; the points bar path sets none.
        priceBarView.defaultBg = R.color.pf_product_price_bar_bg_color_normal
        priceBarView.setData(entity)
        priceBarView.setProductRefresh(refreshProductDetail)
        priceBarView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.addView(priceBarView)
    }

}
