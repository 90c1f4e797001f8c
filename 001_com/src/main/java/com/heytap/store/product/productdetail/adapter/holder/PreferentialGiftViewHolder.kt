/*
 * Binds the gifts section of the preferential dialog. It tints the title with two red rgba values
 * through setDarkColor and passes the gift list and the VIP flag to giftLayout. The caller sets
 * both fields before binding. A null gifts value is passed through unchanged.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem2Binding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.setDarkColor
import com.heytap.store.sdk.R

class PreferentialGiftViewHolder: ViewHolderProxy {
  var gifts: List<AdditionGoodsInfo>? = null
  var isVip: Boolean = false
  override fun getLayoutId(): Int {
    return R.layout.pf_product_product_detail_dialog_preferential_item2
  }

  override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    holder.bind<PfProductProductDetailDialogPreferentialItem2Binding> {
      tvTitle.setDarkColor(rgba(243, 65, 65, 1.0), rgba(240, 52, 70, 1.0))
      giftLayout.setData(gifts, isVip)
    }
  }
}
