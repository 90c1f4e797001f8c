/*
 * Binds one add-on purchase item: the package name, a rounded card with a thin border, and a price
 * line, with colors picked by whether the context is in night mode. Tapping the image opens the
 * item's link when it has one and reports a click with its SKU id. Tapping anywhere on the item
 * flips the check box. `info` must be assigned before binding, because every part of the bind and
 * both click handlers read it.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyItemBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.oppoSansMediumSpan
import com.heytap.store.product.productdetail.utils.addTouchArea
import com.heytap.store.product.productdetail.widget.FontSpan
import com.heytap.store.sdk.R

class AddBuyItemViewHolder : ViewHolderProxy {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. The click
     * lambdas read it when tapped, not when bound, so reassigning it changes what a later tap
     * opens and reports.
     */
    lateinit var info: AdditionGoodsInfo
    val checked: MutableLiveData<Boolean> = MutableLiveData()
    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_add_buy_item

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // Night mode is read once per bind, so a theme change shows only after the item is bound
        // again.
        val nightMode = NearDarkModeUtil.isNightMode(holder.itemView.context)
        val nameColor = if (nightMode) {
            Color.parseColor("#cfcfcf")
        } else {
            Color.BLACK
        }
        val bgColor = if (nightMode) {
            352321535
        } else {
            Color.WHITE
        }
        val strokeColor = if (nightMode) {
            Color.parseColor("#3D3D3D")
        } else {
            Color.parseColor("#F4F4F4")
        }
        holder.bind<PfProductProductDetailItemAddBuyItemBinding> {
            addBuyImage.noFastClickListener {
                // A null or empty link skips navigation. The click report below still fires
                // whenever the SKU id is non-null.
                info.link?.takeIf { it.isNotEmpty() }?.run {
                    navigation(this, holder.ctx)
                }
                info.goodsSkuId?.run {

                    ProductDetailDataReport.productPageClick(
                        "超值加购",
                        this.toString(),
                        "商祥页",
                        "商详页"
                    )
                }
            }

            // Tapping anywhere on the item toggles the check box
            holder.itemView.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked

            }
            tvName.setTextColor(nameColor)
            tvName.text = info.packageName
            checkBox.addTouchArea(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f))


            // A fresh drawable is built on each bind: 5dp corners, filled with bgColor and
            // outlined with a 0.5dp stroke in strokeColor.
            searchClassificationItemContentLayout.background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                cornerRadii = Corners().apply {
                    // dp2px(5) gives an Int; dividing by 1f turns it into the Float the radius
                    // field takes.
                    radius = SizeUtils.dp2px(5) / 1f
                }.render()
                setShapeSolidColor(bgColor)
                shapeStroke {
                    width = SizeUtils.dp2px(0.5f)
                    color = strokeColor
                }
            }
            // The price line shows a red currency sign at the view's own size and the red current
            // price at 12dp. Only when the prices differ does a smaller gray original price
            // follow. For example, price 99 and originalPrice 129 give the red 99 followed by a
            // 9dp struck-through 129.
            tvPrice.text = buildSpannedString {

                inSpans(FontSpan(tvPrice.context.oppoSansMediumSpan()), ForegroundColorSpan("#F34141".getColor())) {
                    append("￥")
                }
                inSpans(
                    FontSpan(tvPrice.context.oppoSansMediumSpan()),
                    ForegroundColorSpan("#F34141".getColor()),
                    AbsoluteSizeSpan(SizeUtils.dp2px(12)),
                ) {
                    append(DecimalFormatUtils.priceFormat(info.price, false))
                }
                // When the two values compare equal, the original price is left out entirely and
                // the line shows only the current price.
                if (info.originalPrice != info.price) {
                    // darkColor picks one of the two grays for the context's mode. That one color
                    // is shared by the sign and the number that follow.
                    val priceColor = holder.ctx.darkColor("#c4c4c4".getColor(), "#D2D2D2".getColor())
                    inSpans(
                        AbsoluteSizeSpan(SizeUtils.dp2px(9f)),
                        ForegroundColorSpan(priceColor),
                    ) {
                        // This currency sign is not struck through; only the number in the next
                        // span carries StrikethroughSpan.
                        append("￥")
                    }
                    inSpans(
                        StrikethroughSpan(),
                        AbsoluteSizeSpan(SizeUtils.dp2px(9f)),
                        ForegroundColorSpan(priceColor),
                    ) {
                        append(DecimalFormatUtils.priceFormat(info.originalPrice, false))
                    }
                }
            }
        }
    }
}
