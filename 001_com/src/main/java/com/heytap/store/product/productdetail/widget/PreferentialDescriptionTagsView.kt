/*
 * Draws promotion tags as rounded pills straight onto the canvas, packing them into at most two
 * rows. Assigning list triggers a new measure and a redraw. onMeasure stores the available width
 * and picks a one-row or two-row height from the summed tag widths. onDraw relies on that stored
 * width, so a measure pass must run before drawing. A tag that fits in neither row is not drawn at
 * all.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.Tag
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.setAllowedDark

class PreferentialDescriptionTagsView : View {

    /**
     * Both layout and redraw are requested, because the tag count and widths decide the height
     * chosen in onMeasure.
     */
    var list: List<Tag>? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    /**
     * These are per-row x cursors and the remaining width of each row, reset at the start of every
     * onDraw.
     */
    private var firstRowStart = 0f
    private var firstRowAvailable = 0f
    private var secondRowStart = 0f
    private var secondRowAvailable = 0f
    private var parentWidth = 0

    /**
     * These colors are resolved through darkColor only once, on first use, and then reused for
     * every later draw.
     */
    private val textColor by lazy { darkColor(context, Color.WHITE,Color.parseColor("#EC3E50")) }
    private val bgColor by lazy { darkColor(context, Color.parseColor("#6F242B"), rgba(0xF3, 0x41, 0x41, 0.05)) }

    private val paint = TextPaint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        // The text size is 11 times the system display density, taken from system resources rather
        // than this view's context.
        textSize = 11 * Resources.getSystem().displayMetrics.density
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?)  : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    init {
        setAllowedDark(this, false)
    }

    /**
     * This returns the offset from a line's vertical center to the text baseline. Adding half the
     * row height to it centers the text in the 20dp pill.
     */
    private fun getDistance(paint: Paint): Float {
        return -paint.fontMetrics.ascent / 2 - paint.fontMetrics.descent / 2
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (list.isNullOrEmpty()) {
            return
        }
        firstRowStart = 0f
        secondRowStart = 0f
        firstRowAvailable = parentWidth.toFloat()
        secondRowAvailable = parentWidth.toFloat()
        list?.forEach {
            var text = it.tag ?: ""
            var textWidth = paint.measureText(text)
            var textDistance = 0f
            // The pill width is the text plus 12dp, and the text is drawn 6dp in from the pill's
            // left edge. Only gift tags get ellipsized; other overly wide tags keep their full
            // width and may fit neither row.
            var totalWidth = textWidth + SizeUtils.dp2px(HALF_PADDING)
            // A gift tag wider than the view is shortened with an ellipsis
            if (totalWidth > parentWidth && it.type == "gifts") {
                text = TextUtils.ellipsize(
                    text,
                    paint,
                    parentWidth - SizeUtils.dp2px(HALF_PADDING).toFloat(),
                    TextUtils.TruncateAt.END
                ).toString()
                textWidth = paint.measureText(text)
                totalWidth = textWidth + SizeUtils.dp2px(HALF_PADDING)
            }
            // Placement is greedy, and each tag tries the first row before the second. With
            // parentWidth 300px and density 3, a 100px text takes 136px, leaving 146px after the
            // 18px gap. A following 120px text (156px) goes to row two, while a later 50px text
            // (86px) still lands in row one at x = 154.
            if(firstRowAvailable >= totalWidth){
                paint.color = bgColor
                canvas?.drawRoundRect(
                        firstRowStart,
                        0f,
                        firstRowStart + totalWidth,
                        20 * Resources.getSystem().displayMetrics.density,
                        4 * Resources.getSystem().displayMetrics.density,
                        4 * Resources.getSystem().displayMetrics.density,
                        paint
                )
                textDistance = getDistance(paint) + SizeUtils.dp2px(BASE_PADDING)
                paint.color = textColor
                canvas?.drawText(
                        text, 6 * Resources.getSystem().displayMetrics.density + firstRowStart, textDistance, paint
                )
                firstRowStart += totalWidth + SizeUtils.dp2px(GAP)
                firstRowAvailable -= totalWidth + SizeUtils.dp2px(GAP)
            }else if(secondRowAvailable >= totalWidth){
                paint.color = bgColor
                canvas?.drawRoundRect(
                        secondRowStart,
                        26 * Resources.getSystem().displayMetrics.density,
                        secondRowStart+totalWidth,
                        46 * Resources.getSystem().displayMetrics.density,
                        4 * Resources.getSystem().displayMetrics.density,
                        4 * Resources.getSystem().displayMetrics.density,
                        paint
                )
                // 36dp is the second row's top (26dp) plus half its 20dp height, so the text is
                // centered in that pill.
                textDistance = getDistance(paint) + SizeUtils.dp2px(36)
                paint.color = textColor
                canvas?.drawText(
                       text, 6 * Resources.getSystem().displayMetrics.density + secondRowStart, textDistance, paint
                )
                secondRowStart += totalWidth + SizeUtils.dp2px(GAP)
                secondRowAvailable -= totalWidth + SizeUtils.dp2px(GAP)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        var requestHeight = SizeUtils.dp2px(ROW_HEIGHT_SINGLE)
        var requestWidth = 0f
        // Raw tag widths are summed here without ellipsizing, plus a 6dp gap between adjacent
        // tags.
        list?.forEachIndexed { index, tag ->
            val currentTagWidth = paint.measureText(tag.tag ?: "") + SizeUtils.dp2px(HALF_PADDING)
            requestWidth += currentTagWidth
            if (index != 0) {
                requestWidth += SizeUtils.dp2px(GAP)
            }
        }
        // Two-row height is used only when the total overflows the width and there is more than
        // one tag, so a single wide tag keeps one row.
        if (requestWidth > parentWidth && ((list?.size?:0) > 1)) {
            requestHeight = SizeUtils.dp2px(ROW_HEIGHT_EXTEND)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, requestHeight)
    }

    companion object {
        /**
         * All these values are in dp and converted with SizeUtils.dp2px when used.
         */
        private const val ROW_HEIGHT_SINGLE = 20
        private const val ROW_HEIGHT_EXTEND = 46
        private const val BASE_PADDING = 10
        private const val HALF_PADDING = 12
        private const val GAP = 6
    }
}
