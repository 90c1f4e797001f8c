package com.heytap.store.product.adapter

import android.os.Build
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.protobuf.productdetail.GoodsCommentsInfo
import com.heytap.store.sdk.R

class CommentTagAdapter() : BaseQuickAdapter<GoodsCommentsInfo, BaseViewHolder>(R.layout.item_tag) {
    /**
     * Binds one tag: it sets a pink background and black text, and shows the name followed by the
     * count.
     */
    override fun convert(holder: BaseViewHolder, data: GoodsCommentsInfo) {
        val tagView = holder.itemView
        tagView.background = tagView.context.getDrawable(R.drawable.product_pink_tag_bg)
        // On Android 10 and above, force dark is turned off for this view so dark mode does not
        // recolor the fixed pink and black styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) tagView.isForceDarkAllowed = false

        // For example, name "good" with count 12 shows as "good 12".
        holder.setText(R.id.tv_tag, data.name + " " + data.count)
        holder.setTextColor(R.id.tv_tag, mContext.resources.getColor(R.color.heytap_store_base_black))
    }
}
