package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo

/** The gifts of the preferential dialog's gift row: one line per gift (its name), marked for members where VIP. */
class PreferentialGiftLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Gifts stack one per line.
     */
    init {
        orientation = VERTICAL
    }

    fun setData(gifts: List<AdditionGoodsInfo>?, isVip: Boolean) {
        // Every call rebuilds the rows, so a null or empty list leaves the layout empty.
        removeAllViews()
        gifts?.forEach { gift ->
            addView(TextView(context).apply {
                // The name falls back to packageName, then to "", and only VIP lines get the "VIP
                // " prefix.
                text = (if (isVip) "VIP " else "") + (gift.name ?: gift.packageName.orEmpty())
            })
        }
    }
}
