/*
 * Binds one selling point cell. It shows the entry's icon, or a built-in parameter image when
 * there is none. It hides the trailing divider on the last cell using totalCount from the parent,
 * and gives only the first cell a 12 dp left margin. On click it runs scrollProductParam and
 * reports a click when the entry's subTitle is "查看参数". All state comes from fields the parent
 * SellingPointViewHolder sets before binding.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.SellParamForm
import com.heytap.store.product.databinding.PfProductProductDetailItemSellingpointviewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.sdk.R

class SellingPointViewViewHolder : ViewHolderProxy {

    /**
     * Item count of the whole row including any appended entry; compared with position + 1 to find
     * the last cell.
     */
    var totalCount = 0
    var sellParamForm: SellParamForm? = null
    var scrollProductParam: () -> Unit = {}

    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_sellingpointview

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemSellingpointviewBinding> {
            // A null form and an empty icon both fall back to the local drawable.
            if (sellParamForm?.icon.isNullOrEmpty()) {
                iv.setImageResource(R.drawable.pf_product_product_detail_param)
            } else {
                ImageLoader.load(
                    sellParamForm?.icon ?: "",
                    iv
                )
            }
            if (totalCount == position + 1) {
                div.visibility = View.GONE
            } else {
                div.visibility = View.VISIBLE
            }
            if (position == 0) {
                val params = content.layoutParams
                var margin: ViewGroup.MarginLayoutParams? = null
                // The margin is changed only when the params are RecyclerView.LayoutParams; other
                // params leave it as is.
                if (params is RecyclerView.LayoutParams) {
                    margin = params
                }
                if (margin != null) {
                    margin.leftMargin = SizeUtils.dp2px(12f)
                    content.layoutParams = margin
                }
            } else {
                // Cells other than the first are reset to 0 because recycled views may still carry
                // the first cell's 12 dp margin.
                val params = content.layoutParams
                var margin: ViewGroup.MarginLayoutParams? = null
                if (params is RecyclerView.LayoutParams) {
                    margin = params
                }
                if (margin != null) {
                    margin.leftMargin = SizeUtils.dp2px(0f)
                    content.layoutParams = margin
                }
            }
        }
        holder.itemView.noFastClickListener {
            if (sellParamForm?.subTitle == "查看参数") {
                this.scrollProductParam()
                ProductDetailDataReport.productPageClick(
                    "参数-更多",
                    "",
                    ""
                )
            }
        }
    }
}
