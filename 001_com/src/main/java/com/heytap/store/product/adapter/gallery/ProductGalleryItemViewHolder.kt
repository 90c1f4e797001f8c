/*
 * Shows one gallery image at full screen width, loading the URL of the resource at the given
 * position into the holder's ImageView through GlideHolder.
 */
package com.heytap.store.product.adapter.gallery

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.config.ContextGetter
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideHolder

private const val TAG = "ProductGalleryItemViewH"

/**
 *
 *  描述：商品详情顶部，ViewPager中的图片展示处
 */
class ProductGalleryItemViewHolder(context: Context) : RecyclerView.ViewHolder(View.inflate(context, R.layout.product_gallery_item_view_holder, null)) {
    val simpleDraweeView: ImageView

    init {
        simpleDraweeView = itemView.findViewById<View>(R.id.iv_gallery_item) as ImageView
        val layoutParams = simpleDraweeView.layoutParams
        // Only the width is set, once at creation; the height stays as the layout defines it.
        layoutParams.width = DisplayUtil.getScreenWidth(ContextGetter.getContext())
    }

    fun setContent(data: List<ResourceForm>?, position: Int) {
        if (position < 0) {
            return
        }
        // Stays empty when the position is past the list or the entry has no URL, and is still
        // passed to the loader in that case.
        var url = ""
        if (null != data && data.size > position && position >= 0) {
            val front = data[position]
            if (!TextUtils.isEmpty(front.url)) {
                url = data[position].url!!
            }
        }
        GlideHolder.load(url).intoTarget(simpleDraweeView)
    }

    fun playAnimation() {
    }
}
