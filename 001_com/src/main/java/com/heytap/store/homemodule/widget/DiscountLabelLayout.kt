/*
 * Lays label views out in one horizontal row, left to right with a fixed 4dp gap. A label that
 * would run past the available width is hidden. onMeasure works out a Rect for every child in
 * childBounds, and onLayout only applies those rects, so layout relies on a measure pass having
 * run with the same child count. updateLabels turns (type, text) pairs into TextViews from
 * DiscountLabelFactory and caches one view per type in map, so later calls reuse the views.
 */
package com.heytap.store.homemodule.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IntDef
import com.heytap.store.util.DisplayUtil

class DiscountLabelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Holds one rect per child index, written in onMeasure and read in onLayout; a GONE child
     * keeps an empty rect.
     */
    private var childBounds : Array<Rect>? = null
    /**
     * Caches one view per label type, so a type that appears twice in one update yields a single
     * view carrying the later text.
     */
    private val map: MutableMap<Int, TextView> = mutableMapOf()

    /**
     * Unknown type values fall back to the giveaway style instead of failing.
     */
    private fun createLabel(@LabelType labelType: Int) : TextView {
        return when(labelType) {
            LABEL_INVENTORY -> {
                DiscountLabelFactory.createInventoryLabel(context)
            }

            LABEL_SELL_POINT -> {
                DiscountLabelFactory.createLiveSellPointLabel(context)
            }

            LABEL_NEW_ARRIVAL -> {
                DiscountLabelFactory.createNewArrivalLabel(context)
            }

            LABEL_INTEREST_FREE -> {
                DiscountLabelFactory.createInterestFreeLabel(context)
            }

            LABEL_GIVEAWAY -> {
                DiscountLabelFactory.createGiveawayLabel(context)
            }

            LABEL_COUPON -> {
                DiscountLabelFactory.createCouponLabel(context)
            }

            LABEL_PRICE_CUT -> {
                DiscountLabelFactory.createPriceCutLabel(context)
            }

            LABEL_CREDIT -> {
                DiscountLabelFactory.createCreditLabel(context)
            }

            LABEL_HEYTAP_VIP -> {
                DiscountLabelFactory.createHeytapVipLabel(context)
            }

            else -> {
                DiscountLabelFactory.createGiveawayLabel(context)
            }
        }
    }

    /**
     * Views added here skip the type cache, so updateLabels will not reuse them.
     */
    fun addLabel(labelView: View) {
        addView(labelView)
        requestLayout()
    }

    /**
     * The rects start at x 0 and y 0 and are used as they are; l, t, r and b are ignored.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility == GONE) {
                continue
            }
            val childRect = childBounds?.getOrNull(index)
            if (childRect != null) {
                child.layout(
                    childRect.left,
                    childRect.top,
                    childRect.right,
                    childRect.bottom
                )
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The array is rebuilt only when the child count changes, which avoids allocating on every
        // measure.
        if (childBounds == null || childBounds!!.size != childCount) {
            childBounds = Array(childCount) { Rect() }
        }
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var usedWidth = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val childRect = childBounds!![index]
            // Passing usedWidth as widthUsed gives each child only the width still left in the
            // row.
            measureChildWithMargins(child, 0, usedWidth, heightMeasureSpec, 0)

            // Labels that no longer fit into the available width are hidden
            if (widthMode != View.MeasureSpec.UNSPECIFIED) {
                // Example: widthSize 100, usedWidth 60, child 45 wide, no padding, so 105 > 100
                // and the child is hidden. Hidden children do not advance usedWidth, so a narrower
                // label later in the list can still fit.
                if (usedWidth + child.measuredWidth + paddingStart + paddingEnd > widthSize) {
                    child.visibility = GONE
                    // The empty rect keeps a hidden child out of the maxHeight calculation below.
                    childRect.set(0, 0, 0, 0)
                    continue
                }
            }

            // A child hidden in an earlier pass is made visible again whenever it fits now.
            child.visibility = VISIBLE
            childRect.set(
                usedWidth,
                0,
                usedWidth + child.measuredWidth,
                child.measuredHeight,
            )
            // The gap is added after every visible child, including the last, and that trailing
            // gap is part of the reported width.
            usedWidth += child.measuredWidth + spacePx
        }

        // Row height is the tallest visible child's height, or 0 when there are no children.
        val maxHeight = childBounds?.maxByOrNull { it.height() }?.height() ?: 0

        setMeasuredDimension(
            View.resolveSizeAndState(
                usedWidth,
                widthMeasureSpec,
                0
            ), View.resolveSizeAndState(
                maxHeight,
                heightMeasureSpec,
                0
            )
        )
    }

    fun removeAllLabels() {
        removeAllViews()
        requestLayout()
    }

    /**
     * Like addLabel, this bypasses the type cache.
     */
    fun resetLabels(vararg labelViews: View) {
        removeAllViews()
        for (labelView: View in labelViews) {
            addView(labelView)
        }
        requestLayout()
    }

    fun updateLabels(labels: List<Pair<Int, String>>) {
        removeAllViews()

        for (label: Pair<Int, String> in labels) {
            val labelType = label.first
            val labelView: TextView? = if (map.containsKey(labelType)) {
                map[labelType]
            } else {
                val labelV = createLabel(labelType)
                map[labelType] = labelV
                labelV
            }

            if (labelView == null) {
                continue
            }

            labelView.text = label.second

            // addView throws for a view that already has a parent, which happens when a type
            // repeats in the list; removing it first moves the view to the end.
            val parent = labelView.parent
            if (parent is ViewGroup) {
                parent.removeView(labelView)
            }

            addView(labelView)
        }

        requestLayout()
    }

    /**
     * The margin params are needed because measureChildWithMargins reads every child's params as
     * MarginLayoutParams.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(p)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean =
        p is ViewGroup.MarginLayoutParams

    companion object {
        const val LABEL_NEW_ARRIVAL = 0
        const val LABEL_INTEREST_FREE = 1
        const val LABEL_GIVEAWAY = 2
        const val LABEL_COUPON = 3
        const val LABEL_PRICE_CUT = 4
        const val LABEL_CREDIT = 5
        const val LABEL_HEYTAP_VIP = 6
        /**
         * Inventory and sell-point types use a separate value range, away from the 0 to 6 discount
         * types.
         */
        const val LABEL_INVENTORY = 100
        const val LABEL_SELL_POINT = 101

        /**
         * Computed once without a view context and shared by every instance.
         */
        private val spacePx = DisplayUtil.dip2px(4f)

        @IntDef(
            LABEL_NEW_ARRIVAL,
            LABEL_INTEREST_FREE,
            LABEL_GIVEAWAY,
            LABEL_COUPON,
            LABEL_PRICE_CUT,
            LABEL_CREDIT,
            LABEL_HEYTAP_VIP,
            LABEL_INVENTORY,
            LABEL_SELL_POINT
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class LabelType

    }
}
