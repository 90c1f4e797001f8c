/*
 * Provides a tag row for the evaluation section; tapping the row reports the bound tag's id
 * through showCommentListener, which does nothing until a caller replaces it.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.TagDto
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.sdk.R

class ItemEvaluationTagsViewHolder : ViewHolderProxy{
    override fun getLayoutId() = R.layout.pf_product_product_detail_item_item_evaluation_tags

    val entity  = MutableLiveData<TagDto>()

    var showCommentListener: (commentDetailPage: String, tagId:String) -> Unit = {_, _ ->

    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.noFastClickListener {
            // The first argument is always empty; when entity has no value, tagId is null and
            // toString() passes the text "null", not an empty id.
            showCommentListener("", entity.value?.tagId.toString())
        }
    }
}
