/*
 * Lays out a bottom strip that combines a MultimediaView with a reservation button and a
 * people-count label, all inflated from one layout in the init block. On each measure pass with a
 * new width, it pulls itself up by a negative top margin proportional to that width and stores the
 * amount in absMargin. absMargin then sets the button's top margin, which is larger when the count
 * text is empty. The public setters pass text, colours, bias, visibility and a click listener on
 * to the child views.
 */
package com.heytap.store.widget.multimediareservation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil

class BottomFeature @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = -1) : ConstraintLayout(context, attrs) {
    /**
     * Width-derived offset in pixels, zero until the first measure; it is both the negated top
     * margin of this view and the base top margin of the button.
     */
    var absMargin = 0
    private lateinit var mBottomMultimedia: MultimediaView
    private lateinit var mReservationBtn: TextView
    private lateinit var mReservationCount: TextView
    /**
     * Last measured width; onMeasure repeats its margin work only when the incoming width differs
     * from this value.
     */
    var preWidth: Double = 0.0
    private var mReservationBtnClickListener: OnClickListener? = null

    private fun adjustmenReservationBtnMargin() {
        val tmpLp = mReservationBtn.layoutParams ?: return

        val tmpLpMargin = tmpLp as ViewGroup.MarginLayoutParams
        var tmpMargin: Int = DisplayUtil.dip2px(12f)
        if (TextUtils.isEmpty(mReservationBtn.text)) {
            tmpMargin = DisplayUtil.dip2px(21.66f)
        }
        if (tmpMargin != tmpLpMargin.topMargin) {
            mReservationBtn.layoutParams = tmpLp
        }

    }

    /**
     * 设置预约按钮的margin
     */
    private fun setReservationBtnMargin() {
        val tmpLp = mReservationBtn.layoutParams as ConstraintLayout.LayoutParams

        // With an empty count the button moves down by an extra 9.66dp; for example, with
        // absMargin 174 and dip2px(9.66f) returning 29, the top margin becomes 203.
        if (TextUtils.isEmpty(mReservationCount.text)) {
            tmpLp.topMargin = absMargin + DisplayUtil.dip2px(9.66f)
        } else {
            tmpLp.topMargin = absMargin
        }
        // Reassigning the params is what makes the view pick up the changed margin.
        mReservationBtn.layoutParams = tmpLp

    }


    fun clear() {
        mBottomMultimedia.clear()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec).toDouble()
        // The guard keeps repeated measure passes at the same width from recomputing and resetting
        // the margins.
        if (width != preWidth) {
            preWidth = width
            val tmpLayoutParam = layoutParams as ViewGroup.MarginLayoutParams
            // 布局多媒体
            // 计算 UI 上揭楣部分距离
            absMargin = Math.ceil(9.0 / 56.0 * width).toInt() // 9px/56px * width
            // 调整让布局位移
            tmpLayoutParam.topMargin = -1 * absMargin
            // Assigning layoutParams inside onMeasure requests another layout; on that pass the
            // width matches preWidth, so this block is skipped and the margins stay stable.
            // Example: width 1080 gives ceil(9/56*1080) = ceil(173.57) = 174, so the top margin is
            // -174.
            layoutParams = tmpLayoutParam

            // 处理立即预约按钮
            // 调用measureChild测量容器中的子控件，并设置布局参数
            measureChild(mReservationBtn, widthMeasureSpec, heightMeasureSpec)
            // Must run after absMargin is updated, since the button's margin is derived from it.
            setReservationBtnMargin()

        }
    }

    /**
     * 立即预约不在预告时显示
     * @param visibility int
     */
    fun setReservationAcctionVisibilty(visibility: Int) {
        mReservationBtn.visibility = visibility
        mReservationCount.visibility = visibility
    }

    /**
     * 设置 立即预约按钮偏向
     * @param horizontalBias float
     */
    fun setReservationBtnBias(horizontalBias: Float) {
        val tmpLp = mReservationBtn.layoutParams as ConstraintLayout.LayoutParams
        tmpLp.horizontalBias = horizontalBias
        mReservationBtn.layoutParams = tmpLp
    }
    /**
     * 渐变色规则：需要两个颜色
     */
    fun setReservationBtnGradientColors(@ColorInt colors: IntArray) {
        // Any array that does not hold exactly two colours is ignored and the background stays
        // unchanged.
        if (colors.size != 2) {
            return
        }
        // mutate() is applied so that the colour change stays on this button's background instead
        // of spreading through shared drawable state; the cast requires the button background to
        // be a GradientDrawable.
        val drawable = mReservationBtn.background.mutate() as GradientDrawable
        drawable.colors = colors
        mReservationBtn.background = drawable
    }

    fun setReservationBtnOnClickListener(onClickListener: OnClickListener?) {
        // Only stored here; the click handler set in init forwards to whatever listener is present
        // at click time, so it can be replaced later, and null makes clicks do nothing.
        mReservationBtnClickListener = onClickListener

    }

    fun setReservationBtnText(string: String?) {
        mReservationBtn.text = string
        adjustmenReservationBtnMargin()
    }

    fun setReservationBtnTextColor(@ColorInt color: Int) {
        mReservationBtn.setTextColor(color)
    }

    /**
     * 设置预约人数
     */
    fun setReservationPeopleCount(string: String?) {
        mReservationCount.text = string
        // Recomputes the button margin, because that margin depends on whether the count text is
        // empty.
        setReservationBtnMargin()
    }

    /**
     * 设置预约人数字体颜色
     */
    fun setReservationPeopleCountColor(color: Int) {
        mReservationCount.setTextColor(color)
    }

    /**
     * Values for setReservationBtnBias: 1.0 pushes the button to the right and 0.5 centres it.
     */
    companion object {
        /**预约按钮偏向右边*/
        @JvmStatic
        val ReservationBiasRight = 1.0f

        /**预约按钮偏向居中*/
        @JvmStatic
        val ReservationBiasCenter = 0.5f //偏向居中
    }

    init {
        LayoutInflater.from(context).inflate(
                R.layout.layout_multimedia_reservation_bottom_feature, this, true
        )
        mBottomMultimedia = findViewById(R.id.bottom_multimedia)
        mReservationBtn = findViewById(R.id.reservation_button)
        mReservationCount = findViewById(R.id.reservation_people_count)
        mReservationBtn.setOnClickListener {
            mReservationBtnClickListener?.onClick(it)
        }
    }
}
