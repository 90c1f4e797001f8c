/*
 * Binds one promotion block in the preferential dialog. The title comes from promotionDetail. Each
 * entry in goodsPromotionsTipsInfos inflates its own row into llContent, showing a description, an
 * optional subtitle and an optional link label. The rows are rebuilt on every bind, so the number
 * of rows always matches the current list.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.PromotionDetail
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItemBinding
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItemViewBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.setDarkColor
import com.heytap.store.sdk.R

class PreferentialViewHolder: ViewHolderProxy {
  var promotionDetail: PromotionDetail? = null
  var isVip: Boolean = false
  override fun getLayoutId(): Int = R.layout.pf_product_product_detail_dialog_preferential_item

  override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    holder.bind<PfProductProductDetailDialogPreferentialItemBinding> {
      tvTitle.setDarkColor(rgba(243, 65, 65, 1.0), rgba(240, 52, 70, 1.0))
      tvTitle.text = promotionDetail?.title ?: ""
      // Clearing first stops rows piling up when a recycled view is bound again.
      llContent.removeAllViews()
      val layoutInflater = LayoutInflater.from(llContent.context)
      // A null promotion or a null list adds no rows and leaves llContent empty.
      promotionDetail?.goodsPromotionsTipsInfos?.forEach { info ->
        val binding =
          DataBindingUtil.inflate<PfProductProductDetailDialogPreferentialItemViewBinding>(
            layoutInflater,
            R.layout.pf_product_product_detail_dialog_preferential_item_view,
            llContent,
            true
          )
        binding.root.apply {
          // The row is attached during inflation, and these params then replace its XML ones with
          // full width, wrapped height and a 5dp gap below.
          layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
          ).apply {
            bottomMargin = SizeUtils.dp2px(5)
          }
        }
        // The link label is visible only for a non-empty link.
        binding.tvInsuranceDes.isVisible = !info.link.isNullOrEmpty()
        // A tap reports a page click with a fixed label and then navigates, using an empty string
        // if the link is null.
        binding.tvInsuranceDes.noFastClickListener {
          ProductDetailDataReport.productPageClick("会员权益面板-服务")
          (info.link ?: "").navigation(it.context)
        }
        binding.tvDesc.setDarkColor(rgba(255, 255, 255, 0.85), rgba(0, 0, 0, 0.85))
        binding.tvSubDesc.setDarkColor(rgba(255, 255, 255, 0.55), rgba(0, 0, 0, 0.55))
        binding.tvDesc.text = info.desc ?: ""
        // The subtitle is hidden when it is null or empty, but its text is still assigned.
        binding.tvSubDesc.isVisible = !info.subDesc.isNullOrEmpty()
        binding.tvSubDesc.text = info.subDesc ?: ""
      }
    }
  }
}
