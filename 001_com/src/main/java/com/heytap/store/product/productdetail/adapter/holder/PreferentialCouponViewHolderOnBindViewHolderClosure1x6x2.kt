/*
 * Builds the stroke for a coupon item's shape: a width of 0.66dp converted to pixels, and a color
 * chosen through darkColor on the tvGet context.
 */
package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem4Binding
import com.heytap.store.product.productdetail.utils.Stroke
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.rgba

internal class PreferentialCouponViewHolderOnBindViewHolderClosure1x6x2(private val binding: PfProductProductDetailDialogPreferentialItem4Binding) : (Stroke) -> Unit {
  override fun invoke(shapeStroke: Stroke) {
    shapeStroke.width = SizeUtils.dp2px(0.66f)
    // Both choices are the same light grey (235, 235, 235), one at 0.3 alpha and one opaque.
    shapeStroke.color = binding.tvGet.context.darkColor(
      rgba(235, 235, 235, 0.3),
      rgba(235, 235, 235, 1.0),
    )
  }
}
