/*
 * RecyclerView whose height can be capped by a layout attribute; the cap is read when inflated
 * from XML and applied on every measure pass.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.sdk.R

class MaxHeightRecyclerView : RecyclerView {
    private var mHeightMax = 0

    /**
     * This constructor reads no attributes, so the cap stays 0 and heights are not limited.
     */
    constructor(context: Context?) : super(context!!) {}
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        mHeightMax = typedArray
            .getLayoutDimension(R.styleable.MaxHeightRecyclerView_recyclerViewMaxHeight, mHeightMax)
        typedArray.recycle()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    /**
     * With a cap of 300 px the height spec becomes AT_MOST 300, so content up to 300 px sizes
     * normally and taller content scrolls.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // 设置了最大高度时，高度不超过该值
        super.onMeasure(
            widthSpec,
            if (mHeightMax > 0) View.MeasureSpec.makeMeasureSpec(
                mHeightMax,
                View.MeasureSpec.AT_MOST
            ) else heightSpec
        )
    }
}
