package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.product.businessbase.data.newdata.CouponVo
import com.heytap.store.product.businessbase.data.newdata.PriceTagFormLocal

/**
 * The price expression of the final-price row in the preferential dialog: the source price, then one line per
 * step (discount, coupon); a coupon step not yet taken can be tapped to take the coupon.
 */
class PreferentialPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A no-op until setClickCoupon is called, so tapping a coupon line before then does nothing.
     */
    private var clickCoupon: (CouponVo) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun setClickCoupon(clickCoupon: (CouponVo) -> Unit) {
        this.clickCoupon = clickCoupon
    }

    /**
     * Rebuilds every line; a null entity or one without priceExpression leaves the view empty.
     */
    fun setData(entity: PriceTagFormLocal?) {
        removeAllViews()
        val expression = entity?.priceExpression ?: return
        expression.source?.let { addView(line("${it.text.orEmpty()} ${it.amount.orEmpty()}")) }
        expression.item?.forEach { item ->
            val view = line("${item.text.orEmpty()} ${item.amount.orEmpty()}")
            val coupon = item.coupon
            // A null couponStatus counts as not taken, the same as false; taken coupons get no
            // click listener.
            if (coupon != null && item.couponStatus != true) {
                view.setOnClickListener { clickCoupon(coupon) }
            }
            addView(view)
        }
    }

    /**
     * The trim drops the joining space when text or amount is empty, e.g. "" and "100" give "100",
     * not " 100".
     */
    private fun line(text: String) = TextView(context).apply { this.text = text.trim() }
}
