/*
 * Click handler for a coupon item that either closes the dialog or opens the coupon link.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import com.heytap.store.product.businessbase.util.navigation

internal class PreferentialCouponViewHolderOnBindViewHolderClosure1x7(private val holder: PreferentialCouponViewHolder) : (View) -> Unit {
  override fun invoke(it: View) {
    // A null couponsInfo or flag navigates instead, with a missing link becoming an empty string.
    if (holder.couponsInfo?.linkGoodsNumPassOne == false) {
      holder.closeDialog.value = true
    } else {
      val link = holder.couponsInfo?.link ?: ""
      link.navigation(it.context)
    }
  }
}
