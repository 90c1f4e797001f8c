/*
 * Binds the final-price row of the preferential dialog. The price view gets the PriceTagFormLocal
 * entity and the coupon click callback, and the price text is shown in the price font. The frame
 * behind the price gets a rounded drawable with a red stroke. Both entity and clickCoupon are
 * mutable fields that are read only at bind time, so the caller must assign them before the row is
 * bound.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.CouponVo
import com.heytap.store.product.businessbase.data.newdata.PriceTagFormLocal
import com.heytap.store.product.databinding.PfProductProductDetailDialogCouponPriceItemBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setPriceFont
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.sdk.R

class PreferentialFinalPriceViewHolder(entity: PriceTagFormLocal): ViewHolderProxy {
  var entity: PriceTagFormLocal = entity
  /**
   * Defaults to a no-op, so binding before a callback is set still works.
   */
  var clickCoupon: (CouponVo) -> Unit = {}
  override fun getLayoutId(): Int {
    return R.layout.pf_product_product_detail_dialog_coupon_price_item
  }

  override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    holder.bind<PfProductProductDetailDialogCouponPriceItemBinding> {
      priceView.setData(entity)
      priceView.setClickCoupon(clickCoupon)
      price.setPriceFont()
      tvCurrencyTag.setPriceFont()
      // An empty buy price falls back to the regular price
      price.text = entity.buyPrice?.takeIf { it.isNotEmpty() } ?: entity.price ?: ""
      stoke.background = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        // A single 10dp radius is applied through Corners and rendered into the radii array.
        cornerRadii = Corners().apply { this.radius = SizeUtils.dp2px(10f).toFloat() }.render()
        shapeStroke {
          // Sets a 1dp stroke in a fixed red.
          width = SizeUtils.dp2px(1f)
          color = Color.parseColor("#EC3E50")
        }
      }
    }
  }
}
