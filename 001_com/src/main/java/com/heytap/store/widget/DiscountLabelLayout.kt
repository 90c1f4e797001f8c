/*
 * A ViewGroup that lays out label views in a single left-to-right row and hides any label that
 * does not fit the available width. onMeasure works out each child's rectangle into childBounds
 * and sets overflowing children to GONE. onLayout then places children from those rectangles, so
 * it depends on a measure pass having run first. updateLabels builds labels from type/text pairs
 * and keeps one cached TextView per type in map. addLabel and resetLabels take views that are
 * already built. Children use MarginLayoutParams because measurement goes through
 * measureChildWithMargins.
 */
package com.heytap.store.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IntDef
import androidx.annotation.Size

import com.heytap.store.util.DiscountLabelFactory
import com.heytap.store.util.DisplayUtil

import kotlin.annotation.AnnotationRetention

/**
 *    description 商品信息浮层标签
 */
class DiscountLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * One rectangle per child index, written in onMeasure and read in onLayout. Hidden children
     * get an empty rectangle.
     */
    private var childBounds: Array<Rect>? = null
    /**
     * Caches one TextView per label type so that repeated updateLabels calls reuse the same views.
     */
    private val map: MutableMap<Int, TextView> = mutableMapOf()

    /**
     * An unknown type falls back to a plain TextView, which updateLabels still caches under that
     * type.
     */
    private fun createLabel(@LabelType type: Int): TextView {
        return when (type) {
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
            LABEL_INVENTORY -> {
                DiscountLabelFactory.createInventoryLabel(context)
            }
            LABEL_SELL_POINT -> {
                DiscountLabelFactory.createLiveSellPointLabel(context)
            }
            else -> {
                TextView(context)
            }
        }
    }

    fun addLabel(label: View) {
        addView(label)
        requestLayout()
    }

    /**
     * Children are placed at the x positions recorded in onMeasure, starting at 0. A child that is
     * GONE or has no recorded rectangle is skipped.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                val rect = childBounds?.getOrNull(i)
                if (rect != null) {
                    child.layout(rect.left, rect.top, rect.right, rect.bottom)
                }
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The array is reallocated only when the child count has changed since the last measure.
        childBounds?.apply {
            if (size != childCount) {
                childBounds = Array(childCount) { Rect() }
            }
        } ?: run {
            childBounds = Array(childCount) { Rect() }
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        var mLeft = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = childBounds!![i]
            // Passing mLeft as the width already used shrinks each child's available width by the
            // space taken before it.
            measureChildWithMargins(child, 0, mLeft, heightMeasureSpec, 0)
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                // Example: widthSize 300, no padding, spacing 12, and children 100, 120, 90 and 50
                // wide. They land at 0, then 112, then 334 > 300 so the third is GONE, and the
                // fourth fits at 244–294. Narrower later labels can still fill the gap.
                if (mLeft + child.measuredWidth + paddingStart + paddingEnd > widthSize) {
                    child.visibility = GONE
                    rect.set(0, 0, 0, 0)
                    continue
                }
            }
            // Visibility is reset on every pass, so a label hidden earlier reappears once there is
            // room.
            child.visibility = VISIBLE
            rect.set(mLeft, 0, mLeft + child.measuredWidth, child.measuredHeight)
            // mLeft includes the spacing after the last visible child, and that total is the width
            // requested.
            mLeft += child.measuredWidth + spacePx

        }
        // The row height is the tallest rectangle. Hidden children contribute 0.
        val maxHeight = childBounds?.maxByOrNull { it.height() }?.height() ?: 0
        setMeasuredDimension(
            resolveSizeAndState(
                mLeft, widthMeasureSpec, 0
            ),
            resolveSizeAndState(maxHeight, heightMeasureSpec, 0)
        )
    }


    fun removeAllLabels() {
        removeAllViews()
        requestLayout()
    }

    fun resetLabels(@Size vararg labels: View) {
        removeAllViews()
        for (item in labels) {
            addView(item)
        }
        requestLayout()

    }


    fun updateLabels(@Size labels: List<Pair<Int, String>>) {
        removeAllViews()
        for (item in labels) {
            val type = item.first
            var tv: TextView? = null
            // If a type appears twice in one list, the same view is detached and re-added, so it
            // shows once, at the later position with the later text.
            if (map.containsKey(type)) {
                tv = map[type]
            } else {
                tv = createLabel(type)
                map[type] = tv
            }
            tv?.let {
                it.text = item.second
                (it.parent as? ViewGroup)?.removeView(it)
                addView(it)
            }
        }
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
        ViewGroup.MarginLayoutParams(p)

    /**
     * measureChildWithMargins casts child params to MarginLayoutParams, which these overrides
     * guarantee.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean =
        p is ViewGroup.MarginLayoutParams

    companion object {
        const val LABEL_INTEREST_FREE = 1 //免息
        const val LABEL_GIVEAWAY = 2  //赠品
        const val LABEL_COUPON = 3    //优惠券
        const val LABEL_PRICE_CUT = 4 //降价
        const val LABEL_CREDIT = 5   //超低首付
        const val LABEL_INVENTORY = 6  //库存紧张
        const val LABEL_SELL_POINT = 7  //直播间商品卖点
        /**
         * Horizontal gap of 4 dp between neighbouring labels.
         */
        private val spacePx = DisplayUtil.dip2px(4f)

        /**
         * Lint-only constraint restricting createLabel's argument to the seven label constants.
         */
        @IntDef(
            LABEL_INTEREST_FREE,
            LABEL_GIVEAWAY,
            LABEL_COUPON,
            LABEL_PRICE_CUT,
            LABEL_CREDIT,
            LABEL_INVENTORY,
            LABEL_SELL_POINT
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class LabelType
    }
}
