package com.heytap.store.product_support.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil

/** A card layout that reports its exposure statistics event the first time it shows. */
open class ExposureConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches the event and its properties to this view; ExposureUtil reports them when the view
     * shows.
     */
    fun sensorsStatistics(event: String, properties: Any?) {
        ExposureUtil.attachExposure(this, Exposure(event, properties))
    }
}
