/*
 * Draws a round indicator: a filled inner circle painted with a vertical gradient of the colors
 * list, and an outer ring that is transparent until setFocus(true) gives it the list's first
 * color. Sizes come from XML attributes in initAttrs or from setWidth. onMeasure makes the view a
 * square with sides of outerWidth, so a single center value serves both axes. setColor and
 * setFocus redraw straight away.
 */
package com.heytap.store.category.widget.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.heytap.store.sdk.R

/**
 * <P>描述：指示器</P>
 *
 * 用法：
 * 可以通过创建drawable加入background属性设置属性
 * 也直接通过，节点
<com.heytap.store.category.widget.viewpager.IndicatorPointView
    android:layout_width="24dp"
    android:layout_height="24dp"
    app:inner_color="#faffff"
    app:inner_width="10dp"
    app:outer_color="#f4494c"
    app:outer_stroke_width="2.5dp"
    app:outer_width="24dp" />

 *
 */
class IndicatorPointView : View {
    /**
     * 这两种颜色除开顺序，其他的一模一样
     */
    companion object {
        var DEFAULT_INNER_COLOR = Color.parseColor("#ffe5e5e5")
        var DEFAULT_OUTER_COLOR = Color.parseColor("#ffe5e5e5")
    }

    //默认透明
    private var outerColor: Int = 0
    /**
     * Holds the gradient colors from top to bottom; initAttrs replaces them with the inner and
     * outer attribute colors, in that order.
     */
    private var colors: MutableList<Int> = mutableListOf(DEFAULT_INNER_COLOR, DEFAULT_OUTER_COLOR)

    //内部和外部的width
    private var innerWidth = 24f
    /**
     * Values are in pixels: the inner circle's radius is innerWidth / 2, and the view's side is
     * outerWidth.
     */
    private var outerWidth = 36f
    private var outerStrokeWidth = 3f
    private val outerPaint = Paint()
    private val innerPaint = Paint()

    constructor(context: Context) : super(context) {
        outerPaint.isAntiAlias = true
        outerPaint.style = Paint.Style.STROKE
        innerPaint.isAntiAlias = true
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        outerPaint.isAntiAlias = true
        outerPaint.style = Paint.Style.STROKE
        innerPaint.isAntiAlias = true

        //属性的设置
        initAttrs(attr)
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        outerPaint.isAntiAlias = true
        outerPaint.style = Paint.Style.STROKE
        innerPaint.isAntiAlias = true

        initAttrs(attr)
    }

    /**
     * 属性的设置
     */
    @SuppressLint("CustomViewStyleable")
    private fun initAttrs(attr: AttributeSet) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attr, R.styleable.indicator_point_view_attr)
        val innerColor = obtainStyledAttributes.getColor(R.styleable.indicator_point_view_attr_inner_color, DEFAULT_INNER_COLOR)
        val outerColor = obtainStyledAttributes.getColor(R.styleable.indicator_point_view_attr_outer_color, DEFAULT_OUTER_COLOR)
        // The fallback values are taken as pixels, so without the attributes the sizes are 24, 36
        // and 3 px whatever the screen density.
        innerWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.indicator_point_view_attr_inner_width, 24).toFloat()
        outerWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.indicator_point_view_attr_outer_width, 36).toFloat()
        outerStrokeWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.indicator_point_view_attr_outer_stroke_width, 3).toFloat()
        colors.clear()
        colors.add(innerColor)
        colors.add(outerColor)
        obtainStyledAttributes.recycle()
    }

    /**
     * 画图
     * @param canvas Canvas
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        //中心
        val center = (measuredWidth / 2).toFloat()
        // With null positions the colors are spread evenly from the top to the bottom of the
        // measured height.
        val radialGradient = LinearGradient(
            0f, 0f, 0f, measuredHeight.toFloat(),
            colors.toIntArray(), null, Shader.TileMode.REPEAT
        )
        //写内心
        innerPaint.shader = radialGradient
        canvas.drawCircle(center, center, innerWidth / 2, innerPaint)
        //写外部圆环
        val realRadius = (outerWidth - outerStrokeWidth) / 2
        outerPaint.color = outerColor
        outerPaint.strokeWidth = outerStrokeWidth
        // The ring is stroked on a radius reduced by half the stroke, so its outer edge meets the
        // view's edge: outerWidth 36 and stroke 3 give radius 16.5, a band from 15 to 18.
        canvas.drawCircle(center, center, realRadius, outerPaint)
    }

    /**
     * 测量，宽度
     * @param widthMeasureSpec Int
     * @param heightMeasureSpec Int
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, so layout_width and layout_height do not change the drawn
        // size.
        setMeasuredDimension(outerWidth.toInt(), outerWidth.toInt())
    }

    /**
     * 设置内心颜色
     * @param colors MutableList<Int>
     */
    public fun setColor(colors: MutableList<Int>) {
        // The list is kept by reference, so later changes to it show up on the next draw.
        this.colors = colors
        invalidate()
    }

    /**
     * 焦点的设置
     * @param focused Boolean
     */
    public fun setFocus(focused: Boolean) {
        // Reads colors[0], so the list must not be empty; when unfocused, the ring turns
        // transparent, which hides it without changing layout.
        if (focused) this.outerColor = colors[0] else this.outerColor = Color.TRANSPARENT
        this.invalidate()
    }

    /**
     * 设置宽度
     * @param innerWidth Float
     * @param outerWidth Float
     * @param outerStrokeWidth Float
     */
    public fun setWidth(innerWidth: Float, outerWidth: Float, outerStrokeWidth: Float) {
        // Only stores the values; they take effect at the next measure and draw pass.
        this.innerWidth = innerWidth
        this.outerWidth = outerWidth
        this.outerStrokeWidth = outerStrokeWidth
    }
}
