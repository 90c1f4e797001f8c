package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.product.productdetail.data.CrowFundingExtendInfo
import com.heytap.store.sdk.R

/** The crowd-funding bar of the product page: its title, progress and how many have supported it. */
class CrowFundingExtendInfoView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attr, def) {

    private val title = TextView(context)
    /**
     * The horizontal style gives a determinate bar; the default style only spins.
     */
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val population = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.pf_product_extend_info_bg_color))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // With zero width and weight 1, the bar takes the room between the title and the count.
        addView(progress, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(population, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Progress is a percentage from 0 to 100.
        progress.max = 100
    }

    fun setData(data: CrowFundingExtendInfo) {
        title.text = data.title
        // Clamped, so 130 shows a full bar and -5 an empty one.
        progress.progress = data.progress.coerceIn(0, 100)
        // Shown as the bare number.
        population.text = data.supportPopulation.toString()
    }
}
