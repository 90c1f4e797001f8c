/*
 * Binds the "more" card that sits in the review row. It has no data to show, only a height and a
 * tap action. On tap it calls showCommentListener with two empty strings and logs a page click.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding

import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.sdk.R

class ItemEvaluationMoreViewHolder : ViewHolderProxy {
    var showImage = false
    var showCommentListener: (String, String) -> Unit = { _, _ -> }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.layoutParams.height =
            SizeUtils.dp2px(if (showImage) 205 else 118)
        holder.itemView.noFastClickListener {
            showCommentListener("", "")
            ProductDetailDataReport.productPageClick("评论-更多")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_item_item_evaluation_more
    }

}
