/*
 * Lays out labels in one horizontal row with a fixed gap between them, hiding any label that would
 * not fit the available width. updateLabels turns (type, text) pairs into factory TextViews and
 * reuses one cached view per type. onMeasure records each child's rectangle in childBounds, and
 * onLayout places children from that array, so layout relies on a prior measure pass.
 */
package com.heytap.store.product_support.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.heytap.store.platform.tools.SizeUtils

/**
 * 标签布局
 */
class DiscountLabelLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        const val LABEL_NEW_ARRIVAL = 0
        const val LABEL_INTEREST_FREE = 1
        const val LABEL_GIVEAWAY = 2
        const val LABEL_COUPON = 3
        const val LABEL_PRICE_CUT = 4
        const val LABEL_CREDIT = 5
        const val LABEL_HEYTAP_VIP = 6
        const val LABEL_INVENTORY = 100
        const val LABEL_SELL_POINT = 101
        private val spacePx = SizeUtils.dp2px(4f)

        @Retention(AnnotationRetention.SOURCE)
        annotation class LabelType
    }

    /**
     * Holds one rectangle per child, in this view's coordinates and in child order. A hidden child
     * holds an empty rectangle.
     */
    private var childBounds: Array<Rect>? = null

    /**
     * Cache keyed by label type. A view stays here after it is removed, so later updates reuse it
     * with new text.
     */
    private val map = mutableMapOf<Int, TextView>()

    private fun createLabel(@LabelType type: Int) = when (type) {
        LABEL_NEW_ARRIVAL -> DiscountLabelFactory.createNewArrivalLabel(context)
        LABEL_INTEREST_FREE -> DiscountLabelFactory.createInterestFreeLabel(context)
        LABEL_GIVEAWAY -> DiscountLabelFactory.createGiveawayLabel(context)
        LABEL_COUPON -> DiscountLabelFactory.createCouponLabel(context)
        LABEL_PRICE_CUT -> DiscountLabelFactory.createPriceCutLabel(context)
        LABEL_CREDIT -> DiscountLabelFactory.createCreditLabel(context)
        LABEL_INVENTORY -> DiscountLabelFactory.createInventoryLabel(context)
        LABEL_HEYTAP_VIP -> DiscountLabelFactory.createHeytapVipLabel(context)

        // 直播卖点label
        LABEL_SELL_POINT -> DiscountLabelFactory.createLiveSellPointLabel(context)

        else -> DiscountLabelFactory.createGiveawayLabel(context)
    }

    fun addLabel(label: View) {
        addView(label)
        requestLayout()
    }

    /**
     * 用于利用传入的View重置标签View。
     */
    fun resetLabels(vararg labels: View) {
        removeAllViews()
        for (label in labels) addView(label)
        requestLayout()
    }

    /**
     * 通过Pair<LabelType, String>类型的文案数组更新标签。
     */
    fun updateLabels(labels: List<Pair<Int, String>>) {
        removeAllViews()

        labels.forEach {
            val labelType = it.first

            // If the list repeats a type, both entries share one cached view. The second entry
            // moves that view to its later position and overwrites its text, so only the last
            // entry of that type is shown.
            val tv = if (map.contains(labelType)) {
                map[labelType]
            } else {
                createLabel(labelType).apply {
                    map[labelType] = this
                }
            }
            tv?.text = it.second
            // After removeAllViews, a cached view normally has no parent. This removal matters
            // when a repeated type already added the view in this loop, because addView would
            // throw for a view that still has a parent.
            if (tv?.parent is ViewGroup) {
                (tv.parent as ViewGroup).removeView(tv)
            }
            tv?.also(this::addView)
        }

        requestLayout()
    }

    /**
     * 用于移除所有标签。
     */
    fun removeAllLabels() {
        removeAllViews()
        requestLayout()
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        childBounds.also {
            if (it == null || it.size != childCount) {
                childBounds = Array(childCount) { Rect() }
            }
        }
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        var x = 0
        var y = 0
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val bounds = childBounds!![i]
            // A width spec of 0 is UNSPECIFIED, so each label measures to its natural width. The
            // fit test below then decides whether the label is shown.
            measureChildWithMargins(child, 0, x, heightMeasureSpec, 0)
            // Example with maxWidth 100, no padding and an 8 px gap, for labels 40, 70 and 30
            // wide. The first label is placed at 0..40 and x becomes 48. The second is hidden
            // because 70 + 48 = 118, which exceeds 100. The third is placed at 48..78, because x
            // does not advance past a hidden label.
            if (mode != MeasureSpec.UNSPECIFIED && child.measuredWidth + x + paddingStart + paddingEnd > maxWidth) {
                // 空间不足
                child.visibility = GONE
                bounds.set(0, 0, 0, 0)
            } else {
                child.visibility = VISIBLE
                bounds.set(x, y, x + child.measuredWidth, y + child.measuredHeight)
                x += child.measuredWidth + spacePx
            }
        }
        // Hidden children have empty rectangles, so only shown labels set the height. With no
        // children the height is 0.
        val maxHeight = childBounds?.let { bounds ->
            bounds.maxWithOrNull(compareBy { it.height() })?.height()
        } ?: 0
        // x still includes the gap after the last shown label, so in the example above the desired
        // width passed here is 86.
        setMeasuredDimension(
            resolveSizeAndState(x, widthMeasureSpec, 0),
            resolveSizeAndState(maxHeight, heightMeasureSpec, 0)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                val bounds = childBounds?.getOrNull(i)
                bounds?.apply {
                    child.layout(left, top, right, bottom)
                }
            }
        }
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(p)

    /**
     * Returning false for other params makes addView convert them through generateLayoutParams(p).
     * This gives every child the MarginLayoutParams that measureChildWithMargins needs.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean =
        p is ViewGroup.MarginLayoutParams

}
