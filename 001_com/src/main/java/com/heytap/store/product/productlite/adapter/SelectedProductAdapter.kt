/*
 * List adapter that shows one color attribute image per item, using the image view in the product
 * image item layout.
 */
package com.heytap.store.product.productlite.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.businessbase.data.newdata.GoodsColorAttributesForm
import com.heytap.store.sdk.R

class SelectedProductAdapter : BaseQuickAdapter<GoodsColorAttributesForm, BaseViewHolder>(R.layout.pf_product_product_img_item_view) {
    override fun convert(holder: BaseViewHolder, data: GoodsColorAttributesForm) {
        val imageView = holder.getView<ImageView>(R.id.iv_selected_product)
        // A null colorUrl is given to the loader as an empty string.
        ImageLoader.load(data.colorUrl?:"", imageView)

    }
}
