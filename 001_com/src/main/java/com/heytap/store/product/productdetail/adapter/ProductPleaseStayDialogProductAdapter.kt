/*
 * Fills each row of a recommended-goods list. Every bind reports the row to exposureAction, loads
 * the image, copies the price fields into a PriceInfo for the price view, and picks a title. A tap
 * first runs clickAction and then opens the item's link, but only when the row's context is an
 * Activity. Both callbacks default to no-ops, so the owner should set them before any items are
 * bound.
 */
package com.heytap.store.product.productdetail.adapter

import android.app.Activity
import android.content.res.Resources
import android.view.View
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.data.RecommendGoodsDetailVo
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.businessbase.data.newdata.PriceInfo
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.businessbase.util.setPriceInfo
import com.heytap.store.product.databinding.PfProductProductStayDialogProductItemBinding
import com.heytap.store.product.productdetail.adapter.holder.ItemViewHolder
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

class ProductPleaseStayDialogProductAdapter : RecyclerListAdapter<RecommendGoodsDetailVo, ViewDataBinding>() {
    /**
     * Runs on every bind, so a row that scrolls back into view is reported again.
     */
    var exposureAction: (View, RecommendGoodsDetailVo, Int) -> Unit = { _, _, _ -> }
    var clickAction: (RecommendGoodsDetailVo, Int) -> Unit = { _, _ -> }
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.pf_product_product_stay_dialog_product_item
    }

    override fun onBindItemView(vh: ItemViewHolder<ViewDataBinding>, position: Int) {
        val binding = vh.binding as PfProductProductStayDialogProductItemBinding
        val item = data[position]
        exposureAction(binding.root, item, position)
        // A null url becomes an empty string, so the loader still receives a non-null source.
        ImageLoader.load(item.url ?: "").into(binding.recentImage)
        val priceInfo = PriceInfo(
            price = item.priceInfo?.price,
            marketPrice = item.priceInfo?.marketPrice,
            buyPrice = item.priceInfo?.buyPrice,
            prefix = item.priceInfo?.prefix,
            suffix = item.priceInfo?.suffix,
            currencyTag = item.priceInfo?.currencyTag
        )
        // Example: if spuDisplayName is null or "" and goodsSpuName is "X", the title shows "X";
        // if both are null, the title is empty.
        binding.recentTitleTv.text =
            if (item.spuDisplayName.isNullOrEmpty()) item.goodsSpuName ?: "" else item.spuDisplayName
        binding.recommendCardPrice.setPriceInfo(priceInfo)
        binding.constraintLayout.setOnClickListener {
            clickAction(item, position)
            (binding.constraintLayout.context as? Activity)?.let { activity -> item.link?.navigation(activity) }
        }
        // The radius uses the system display density, not the view's own: 12 at density 3.0 gives
        // 36 pixels.
        binding.constraintLayout.setRectRadius(12 * Resources.getSystem().displayMetrics.density)
    }

    override fun release() {
    }
}
