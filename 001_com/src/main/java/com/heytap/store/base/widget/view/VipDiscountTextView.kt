package com.heytap.store.base.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A member's discount on a product card: the VIP tip, then the discount price. */
class VipDiscountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var vipTip: String = ""
    private var discountTip: String = ""

    fun setVipTip(tip: String) {
        vipTip = tip
        // Each setter redraws using the other tip's last value. trim drops the joining space when
        // one tip is empty, e.g. "VIP" and "" give "VIP".
        text = "$vipTip $discountTip".trim()
    }

    fun setDiscountTip(tip: String) {
        discountTip = tip
        text = "$vipTip $discountTip".trim()
    }
}
