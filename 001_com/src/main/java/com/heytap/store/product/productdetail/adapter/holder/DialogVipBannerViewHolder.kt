/*
 * Binds one member promotion entry into a card of a fixed width, styling it from the entry's style
 * colours. getLayoutId supplies the layout; onBindViewHolder then fills its data-binding views.
 * One text colour drives the progress bar, the texts, the status pill's outline and the unlock
 * icon's tint. The entry's status picks the status label, and a style URL makes a details link
 * that navigates and reports the click.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.MemberPromotionDetail
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailItemDialogVipBannerBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.resDrawable
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.sdk.R

/**
 * The entry is mutable and is read again on every bind, so swapping it and rebinding redraws the
 * card.
 */
class DialogVipBannerViewHolder(
    var entity: MemberPromotionDetail,
    private val layoutWidth:Int
) : ViewHolderProxy {
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_item_dialog_vip_banner
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailItemDialogVipBannerBinding> {
            holder.itemView.layoutParams.width = layoutWidth
            // Converts 12 dp to pixels with the system display density, so the corner radius
            // scales with screen density.
            holder.itemView.setRectRadius(12 * Resources.getSystem().displayMetrics.density)
            container.setBackgroundColor(entity.style?.backgroundColor.getColor())
            val textColor = entity.style?.textColor.getColor()
            // Without a rate the bar is hidden and its colour and progress are left untouched.
            progress.visibility = if (entity.rate == null) View.GONE else View.VISIBLE
            if (entity.rate != null) {
                progress.progressBarColor = textColor
                // The rate is taken as a percentage and scaled to 0–1; for example, a rate of 75
                // gives 0.75.
                progress.progress = (entity.rate?: 0) / 100f
            }
            ivImage.url = entity.style?.backgroundImage?:""
            name.setTextColor(textColor)
            textHint.setTextColor(textColor.changeAlpha(0.8f))
            tvDetail.config {
                text = "详情"
                color = textColor.changeAlpha(0.8f)
            }
            // Without a URL the link is hidden, so its click handler, which would navigate to an
            // empty route, cannot fire.
            tvDetail.visibility = if (entity.style?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvDetail.noFastClickListener {
                navigation(entity.style?.url?:"", holder.ctx)
                ProductDetailDataReport.productPageClick("会员权益面板-详情")
            }
            tvStatus.setTextColor(textColor.changeAlpha(0.8f))

            // Builds a pill outline with a 40 dp corner radius and a 1 dp stroke in the text
            // colour at 20% alpha.
            tvStatus.background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                cornerRadii = Corners().apply {
                    radius = 40 * Resources.getSystem().displayMetrics.density
                }.render()
                shapeStroke {
                    width = SizeUtils.dp2px(1)
                    color = textColor.changeAlpha(0.2f)
                }
            }
            // Clears any icon first, so a recycled view that last showed status 2 does not keep
            // the lock icon.
            tvStatus.setCompoundDrawables(null,null,null,null)
            when(entity.status) {
                0 -> {
                    tvStatus.visibility = View.GONE
                }
                1-> {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "当前等级"
                }
                2 -> {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = "未解锁"
                    holder.ctx.resDrawable(R.drawable.pf_product_product_detail_vip_unlock)?.let {  drawable ->
                        // tint a wrapped copy with the member text colour
                        val d = DrawableCompat.wrap(drawable)
                        DrawableCompat.setTint(d,textColor)
                        // The icon needs explicit 16 dp bounds because setCompoundDrawables draws
                        // a drawable at its own bounds.
                        d.setBounds(0,
                            0,
                            SizeUtils.dp2px(16f),
                            SizeUtils.dp2px(16f))
                        tvStatus.compoundDrawablePadding = SizeUtils.dp2px(4)
                        tvStatus.setCompoundDrawables(d,null,null,null)
                    }

                }
            }
        }
    }
}
