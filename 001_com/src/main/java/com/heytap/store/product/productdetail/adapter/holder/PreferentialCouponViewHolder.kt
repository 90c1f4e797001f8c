/*
 * Binds one coupon row: it shows the coupon's amount, name, validity text and usage brief, then
 * sets the action button's label, colors, background and click behavior from couponsStatus,
 * surplusCount and isCashing. The caller sets couponsInfo, couponsStatus and clickCouponListener
 * before binding, and they are read again when the row is clicked. A claim click logs a report
 * event, runs a login check, and then passes the coupon mid, activity id and row position to
 * clickCouponListener. formatAmount and formatText build the spanned amount used for type 7
 * coupons.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.pb.GoodsCouponsInfo
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.common.utils.SingleLiveEvent
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItem4Binding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.resColor
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.setDarkColor
import com.heytap.store.product.productdetail.utils.setShapeEnum
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.toPrice
import com.heytap.store.product.productdetail.widget.CouponDrawable
import com.heytap.store.sdk.R

class PreferentialCouponViewHolder: ViewHolderProxy {
    var couponsInfo: GoodsCouponsInfo? = null
    /**
     * A value of 2 always shows the sold-out button. A value of 1 shows the "可用商品" button even
     * when stock remains. Any other value allows claiming when isCashing is 0.
     */
    var couponsStatus = 0
    var closeDialog = SingleLiveEvent<Boolean>()
    /**
     * Defaults to a no-op, so a claim click does nothing until a caller assigns a listener.
     */
    var clickCouponListener: (String, Long, Int) -> Unit = { _, _, _ ->}

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_preferential_item4
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailDialogPreferentialItem4Binding> {
            CouponDrawable.into(bgCoupon)
            // Type 7 coupons get the fully styled amount from formatAmount, so the separate
            // currency mark view is hidden.
            if (couponsInfo?.type == 7) {
                couponsMark.isVisible = false
                couponPrice.text = formatAmount(couponsInfo!!)
            } else {
                // A non-empty discountFeeStr takes priority. A leading "￥" is moved into the
                // couponsMark view, so "￥50" shows the mark plus "50". Any other text is shown
                // unchanged with the mark hidden. The substring call is safe because empty strings
                // are filtered out first.
                couponsInfo?.discountFeeStr.takeUnless { it.isNullOrEmpty() }?.let {
                    if (it.substring(0, 1) == "￥") {
                        couponsMark.isVisible = true
                        couponPrice.text = it.substring(1, it.length)
                    } else {
                        couponsMark.isVisible = false
                        couponPrice.text = it
                    }
                } ?: let {
                    couponsMark.isVisible = true
                    couponPrice.text = couponsInfo?.discountFee.toPrice(false)
                }
            }
            couponSecondName.text = couponsInfo?.couponsName ?: ""
            couponsDes.text = couponsInfo?.effectUseTime ?: ""
            couponsTitle.text = couponsInfo?.useBrief ?: ""

            couponsTitle.setDarkColor(rgba(255, 255, 255, 0.55), rgba(0, 0, 0, 0.55))
            couponsDes.setDarkColor(rgba(255, 255, 255, 0.55), rgba(0, 0, 0, 0.3))
            val surplusCount = couponsInfo?.surplusCount ?: 0L
            // Example: status 0, surplus 3, isCashing 0 gives "领取". Status 0, surplus 0, isCashing
            // 1 passes this check but fails the inner one, giving "可用商品". Status 2 gives "已抢光"
            // whatever the stock.
            if (couponsStatus != 2 && (surplusCount > 0L || couponsInfo?.isCashing == 1)) {
                // A null isCashing fails this equality, so such a coupon falls to the "可用商品"
                // branch rather than the claim branch.
                if (couponsStatus != 1 && couponsInfo?.isCashing == 0) {
                    tvGet.text = "领取"
                    tvGet.setTextColor(Color.WHITE)
                    val solidColor = Color.parseColor("#F34141")
                    // The 13.5dp radius is used by all three button states.
                    val radius = SizeUtils.dp2px(13.5f)
                    tvGet.background = GradientDrawable().apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        setShapeEnum(Shape.RECTANGLE)
                        setShapeSolidColor(solidColor)
                        cornerRadius = radius.toFloat()
                    }
                    // The ViewHolderProxy instance fields and the row position are read inside
                    // this lambda when it fires, not copied at bind time.
                    holder.itemView.noFastClickListener {
                        // Falls back to an empty coupon id and activity id 1 when those fields are
                        // null.
                        if (couponsInfo == null) return@noFastClickListener
                        val couponId = couponsInfo?.couponMid ?: ""
                        val materialId = couponsInfo?.couponsActivityId ?: 1L
                        ProductDetailDataReport.productPageClick("优惠券领取", "", "")
                        // The listener runs only from the login callback passed here, after the
                        // report event has been sent.
                        isLoginAsync(true, {
                            clickCouponListener.invoke(couponId, materialId, position)
                        })
                    }
                } else {
                    tvGet.text = "可用商品"
                    tvGet.setTextColor(tvGet.context.resColor(R.color.widget_base_title_color))
                    tvGet.background = GradientDrawable().apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        val corners = Corners().apply {
                            radius = SizeUtils.dp2px(13.5f) / 1f
                        }
                        cornerRadii = render(corners)
                        shapeStroke(PreferentialCouponViewHolderOnBindViewHolderClosure1x6x2(this@bind))
                    }
                    holder.itemView.noFastClickListener(
                        PreferentialCouponViewHolderOnBindViewHolderClosure1x7(this@PreferentialCouponViewHolder)
                    )
                }
            } else {
                // Sold-out state, used when couponsStatus is 2 or when there is no stock and
                // isCashing is not 1.
                tvGet.text = "已抢光"
                tvGet.setTextColor(tvGet.context.resColor(R.color.widget_base_desc_color))
                tvGet.background = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    val corners = Corners().apply {
                        radius = SizeUtils.dp2px(13.5f) / 1f
                    }
                    cornerRadii = render(corners)
                    shapeStroke {
                        // A stroke 0.66dp wide, with the color chosen through darkColor from a
                        // 0.3-alpha and a fully opaque grey.
                        width = SizeUtils.dp2px(0.66f)
                        color = tvGet.context.darkColor(
                            rgba(235, 235, 235, 0.3),
                            rgba(235, 235, 235, 1.0)
                        )
                    }
                }
                // Clears any click handler set by an earlier bind, so a reused row view cannot
                // still trigger a claim.
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Joins the prefix at 0.8 relative size, the currency tag at 0.4 size in bold, the price at
     * full size, and the suffix at 0.4 size in bold. Each empty part is skipped, and a "最高加"
     * prefix is dropped entirely.
     */
    private fun formatAmount(data: GoodsCouponsInfo): CharSequence {
        val builder = SpannableStringBuilder()
        val prefix = if (data.pricePrefix == "最高加") "" else data.pricePrefix

        if (!prefix.isNullOrEmpty()) {
            builder.append(formatText(prefix, 0.8f, end = prefix.length))
        }

        if (!data.currencyTag.isNullOrEmpty()) {
            builder.append(formatText(data.currencyTag, 0.4f, end = data.currencyTag.length, bold = Typeface.BOLD))
        }

        // The price text carries no span, so it sets the base size that the other parts scale
        // against.
        builder.append(DecimalFormatUtils.priceFormat(data.discountFee, false))

        if (!data.priceSuffix.isNullOrEmpty()) {
            val suffix = data.priceSuffix
            builder.append(formatText(suffix, 0.4f, end = suffix.length, bold = Typeface.BOLD))
        }
        return builder
    }

    /**
     * Wraps value in a builder and adds a size span and a style span over the range from start to
     * end, skipping either span when its argument is null. The default end of 1 covers only the
     * first character, so every caller here passes the full length. Spans stay attached when the
     * result is appended to another builder.
     */
    private fun formatText(
        value: String,
        proportion: Float? = null,
        start: Int = 0,
        end: Int = 1,
        bold: Int? = null,
    ): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(value)
        proportion?.let {
            ssb.setSpan(RelativeSizeSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        bold?.let {
            ssb.setSpan(StyleSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

}
