/*
 * Draws a selectable pill-shaped service option: an optional bold identity label, a title, a price
 * and an optional original price, with a small rounded tag over the top-right corner. Setting data
 * fills the private text fields from a ServicesSkuBean and asks for a new layout. onMeasure
 * measures the texts, shortens the title to fit the screen width less 40dp, shortens the tag to
 * the pill width, and builds the rects and the outline path. onDraw reads mChecked and paints
 * either a red ring or a translucent filled pill, both using that geometry. Drawing therefore
 * relies on a measure pass having run after each data change.
 */
package com.heytap.store.product.productdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Checkable

import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.sdk.R

/**
 * 服务标签
 */
class InsuranceServiceTagView : View, Checkable {
    companion object {
        /**
         * Keeps the RGB channels and scales the existing alpha, truncating; for an opaque color
         * and 0.3, alpha becomes (0.3 * 255 = 76.5) 76.
         */
        private fun changeAlpha(color: Int, percentage: Float): Int {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.argb((percentage * Color.alpha(color)).toInt(), red, green, blue)
        }
    }

    /**
     * Setting null stores null but leaves the previous texts and layout as they were. For a
     * non-null bean, the original price is shown only when fee differs from promotedFee; otherwise
     * it is empty, and both drawing and measuring then skip it and its gap.
     */
    var data: ServicesSkuBean? = null
        set(value) {
            field = value
            if (value == null) return
            this.title = value.description
            // Both prices start with a one-character currency sign, which the draw code leaves
            // without the strike-through.
            this.price = "￥" + DecimalFormatUtils.toPrice(value.promotedFee)
            this.originalPrice = if (value.fee != value.promotedFee)
                "￥" + DecimalFormatUtils.toPrice(value.fee) else ""
            this.identity = value.promoteTag
            // This resolves to the private String field declared in this class, not to View's tag.
            this.tag = value.tagDesc
            // Widths, ellipsizing and shapes are only recomputed in onMeasure, so a layout pass is
            // needed before the new texts draw correctly.
            requestLayout()
            invalidate()
        }

    //选中 未选中
    private var mChecked = false

    //整体宽度
    private var measureWidth = 0f

    //整体高度
    private var measureHeight = 0f

    //身份文字宽度
    private var identityWidth = 0f

    //主标题文字宽度
    private var titleWidth = 0f

    //价格文字宽度
    private var priceWidth = 0f

    //原价文字宽度
    private var originalPriceWidth = 0f

    //标签宽度
    private var measureTagWidth = 0f

    //身份
    private var identity: String = ""

    //主标题
    private var title: String = ""

    //价格标签
    private var price: String = ""

    //原价
    private var originalPrice: String = ""

    //标签
    private var tag: String = ""

    //服务项文字画笔
    private val paint = TextPaint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
    //原价画笔
     */
    private val originalPricePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    //服务项标签画笔
    private val tagPaint = TextPaint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    //服务项 矩形
    private var rect = RectF()

    //服务项 内矩形
    private var internalRect = RectF()

    /**
     * 标签 矩形
     */
    private var tagRect = RectF() //标签矩形

    //轮廓
    private var path = Path()
    /**
     * Holds the inner rounded rect that onMeasure subtracts from path, leaving only a thin ring.
     */
    private var opPath = Path()

    //是否为夜间模式
    private val isNightModeLazy: Lazy<Boolean> = lazy {
        // Evaluated once, on the first color lookup, so this instance keeps that day or night
        // choice afterwards.
        NearDarkModeUtil.isNightMode(context)
    }

    //----以下是颜色----
    //selected border color
    private val selectBorderColor = Color.parseColor("#F34141")

    //selected identity text color
    private val selectIdentityColor = Color.parseColor("#F34141")

    //selected text color
    private val selectTextColor = Color.parseColor("#F34141")

    /**
     * selected original price color
     */
    private val selectOriginalPriceColor = changeAlpha(selectTextColor, 0.3f)

    //selected tag color
    private val selectTagColor = Color.parseColor("#F34141")

    //selected tag text color
    private val selectTagTextColor = Color.WHITE

    //normal tag text color
    private val normalTagTextColor = Color.parseColor("#F34141")

    //----以下是可配置属性----
    //文字大小
    private var textSize = 0f

    //矩形高度
    private var rectHeight = 0f

    //标签文字大小
    private var tagTextSize = 0f

    //标签高度
    private var tagHeight = 0f

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Both text sizes default to 0 when the attribute is absent, which makes every text width
        // zero.
        val ta =
            context.obtainStyledAttributes(attributeSet, R.styleable.InsuranceServiceTagView)
        textSize =
            ta.getDimension(R.styleable.InsuranceServiceTagView_insuranceServiceTagView_textSize, 0f)
        originalPricePaint.textSize = textSize
        paint.textSize = textSize
        //保证矩形至少高出文字上下各7dp
        rectHeight = paint.fontMetrics.descent - paint.fontMetrics.ascent + getPx(15)

        tagTextSize = ta.getDimension(
            R.styleable.InsuranceServiceTagView_insuranceServiceTagView_tagTextSize,
            0f
        )
        tagPaint.textSize = tagTextSize
        //标签高度超出文字上下各1dp
        tagHeight = tagPaint.fontMetrics.descent - tagPaint.fontMetrics.ascent + getPx(2)

        //总体高度为: 文字高度+标签高度/13.35*4
        measureHeight = rectHeight + (tagHeight * 4 / 13.35f)

        ta.recycle()
        // Pressed or checked state from the parent reaches this view, and drawableStateChanged
        // then redraws.
        isDuplicateParentStateEnabled = true
        setAllowedDark(this, false)
    }

    /**
     * Paints the checked look. It draws the ring path, then moves the canvas right item by item.
     * The steps are 14dp padding, identity plus 4dp, title plus 4dp, price plus 4dp, then the
     * original price. These mirror the widths summed in onMeasure.
     */
    private fun canvasChecked(canvas: Canvas?) {
        //background
        canvas?.save()
        paint.color = selectBorderColor
        canvas?.drawPath(path, paint)
        //identity
        canvas?.translate(getPx(14), 0f)
        // The baseline is the pill's vertical center plus getDistance, so each line of text sits
        // centered in the pill.
        var distance: Float = (rect.bottom + rect.top) / 2f + getDistance(paint)
        if (identity.isNotEmpty()) {
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.color = selectIdentityColor
            canvas?.drawText(identity, 0f, distance, paint)
            // Without an identity the canvas does not move, so no 4dp gap is left, matching
            // onMeasure.
            canvas?.translate(identityWidth + getPx(4), 0f)
        }
        //title
        paint.typeface = Typeface.DEFAULT
        paint.color = selectTextColor
        canvas?.drawText(title, 0f, distance, paint)
        //price
        canvas?.translate(titleWidth + getPx(4), 0f)
        canvas?.drawText(price, 0f, distance, paint)
        //original price
        if (originalPrice.isNotEmpty()) {
            canvas?.translate(priceWidth + getPx(4), 0f)
            originalPricePaint.color = selectOriginalPriceColor
            originalPricePaint.flags = Paint.ANTI_ALIAS_FLAG
            // The first character is drawn without the strike-through and measured to move past
            // it. The rest of the string is then drawn with STRIKE_THRU_TEXT_FLAG.
            canvas?.drawText(originalPrice.substring(0, 1), 0f, distance, originalPricePaint)
            canvas?.translate(originalPricePaint.measureText(originalPrice.substring(0, 1)), 0f)
            originalPricePaint.flags =
                Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            canvas?.drawText(
                originalPrice.substring(1, originalPrice.length),
                0f,
                distance,
                originalPricePaint
            )
        }
        // Undoes every translation, so tagRect is used in view coordinates.
        canvas?.restore()
        //tag
        tagPaint.color = selectTagColor
        // A radius of half the height gives round ends. When there is no tag, tagRect is empty and
        // the tag text is empty too.
        canvas?.drawRoundRect(tagRect, tagHeight / 2, tagHeight / 2, tagPaint)
        tagPaint.color = selectTagTextColor
        distance = (tagRect.bottom + tagRect.top) / 2f + getDistance(tagPaint)
        // The 5dp inset is half of the 10dp added to the tag width in onMeasure.
        canvas?.drawText(tag, tagRect.left + getPx(5), distance, tagPaint)
    }

    /**
     * Paints the unchecked look with the same layout steps as canvasChecked. It fills the whole
     * pill with a translucent background instead of drawing a ring, and takes its text and tag
     * colors from the night-mode helpers.
     */
    private fun canvasNotChecked(canvas: Canvas?) {
        canvas?.save()
        //background
        paint.color = getNormalBgColor()
        canvas?.drawRoundRect(rect, rectHeight / 2, rectHeight / 2, paint)
        //identity
        canvas?.translate(getPx(14), 0f)
        var distance: Float = (rect.bottom + rect.top) / 2f + getDistance(paint)
        if (identity.isNotEmpty()) {
            paint.typeface = Typeface.DEFAULT_BOLD
            paint.color = getNormalIdentityColor()
            canvas?.drawText(identity, 0f, distance, paint)
            canvas?.translate(identityWidth + getPx(4), 0f)
        }
        //title
        paint.typeface = Typeface.DEFAULT
        paint.color = getNormalTextColor()
        canvas?.drawText(title, 0f, distance, paint)
        //price
        canvas?.translate(titleWidth + getPx(4), 0f)
        canvas?.drawText(price, 0f, distance, paint)
        //original price
        if (originalPrice.isNotEmpty()) {
            canvas?.translate(priceWidth + getPx(4), 0f)
            originalPricePaint.color = getNormalOriginalPriceColor()
            originalPricePaint.flags = Paint.ANTI_ALIAS_FLAG
            canvas?.drawText(originalPrice.substring(0, 1), 0f, distance, originalPricePaint)
            canvas?.translate(originalPricePaint.measureText(originalPrice.substring(0, 1)), 0f)
            originalPricePaint.flags =
                Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            canvas?.drawText(
                originalPrice.substring(1, originalPrice.length),
                0f,
                distance,
                originalPricePaint
            )
        }
        canvas?.restore()
        //tag
        tagPaint.color = getNormalTagColor()
        canvas?.drawRoundRect(tagRect, tagHeight / 2, tagHeight / 2, tagPaint)
        tagPaint.color = normalTagTextColor
        distance = (tagRect.bottom + tagRect.top) / 2f + getDistance(tagPaint)
        canvas?.drawText(tag, tagRect.left + getPx(5), distance, tagPaint)
    }

    /**
     * Gives the offset from a vertical center to the baseline, (-ascent - descent) / 2; e.g.
     * ascent -20 and descent 5 give 7.5.
     */
    private fun getDistance(distancePaint: Paint): Float {
        return -distancePaint.fontMetrics.ascent / 2 - distancePaint.fontMetrics.descent / 2
    }

    /**
     * Night mode gives white at alpha 20 (0.08 * 255 = 20.4); day mode gives black at alpha 10
     * (0.04 * 255).
     */
    private fun getNormalBgColor(): Int {
        val color: Int
        val alpha: Float
        if (isNightMode()) {
            color = Color.WHITE
            alpha = 0.08f
        } else {
            color = Color.BLACK
            alpha = 0.04f
        }
        return changeAlpha(color, alpha)
    }

    private fun getNormalIdentityColor(): Int {
        return if (isNightMode()) Color.WHITE else Color.BLACK
    }

    /**
     * Gives white or black at 30% alpha, 76, for the original price.
     */
    private fun getNormalOriginalPriceColor(): Int {
        return changeAlpha(
            if (isNightMode()) Color
                .WHITE else Color
                .BLACK, 0.3f
        )
    }

    private fun getNormalTagColor(): Int {
        return Color.parseColor(if (isNightMode()) "#6A5151" else "#FFE9E9")
    }

    private fun getNormalTextColor(): Int {
        return if (isNightMode()) Color.WHITE else Color.BLACK
    }

    /**
     * dp转px
     */
    private fun getPx(px: Int): Float {
        // The argument is in dp. It is converted with the system display metrics rather than with
        // this view's resources.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, px.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

    private fun isNightMode(): Boolean {
        return isNightModeLazy.value
    }

    @SuppressLint("MissingSuperCall")
    override fun drawableStateChanged() {
        // Only redraws, which picks up state copied from the parent.
        invalidate()
    }

    override fun isChecked(): Boolean {
        return mChecked
    }


    /**
     * mChecked alone picks the painting; the drawable state is not read.
     */
    override fun onDraw(canvas: Canvas?) {
        if (mChecked) {
            canvasChecked(canvas)
        } else {
            canvasNotChecked(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored for the final size; the computed size below replaces the
        // result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The widest the pill may be is the screen width minus 40dp.
        val maxWidth = resources.displayMetrics.widthPixels - getPx(40)

        //文字宽度
        identityWidth = paint.measureText(identity)
        titleWidth = paint.measureText(title)
        priceWidth = paint.measureText(price)
        originalPriceWidth = paint.measureText(originalPrice)
        // The title is left out at first so it can be shrunk. For example, at a density of 1,
        // identity 30, price 40 and original 50 give 120 + 4 + 4 + 28 = 156. A 100px title then
        // adds 104, for a width of 260, when that fits.
        measureWidth = identityWidth + originalPriceWidth + priceWidth
        //文字与文字间距4dp
        if (identity.isNotEmpty()) measureWidth += getPx(4)
        if (originalPrice.isNotEmpty()) measureWidth += getPx(4)
        //左右padding14dp
        measureWidth += getPx(28)
        //文字与文字间距4dp
        if (maxWidth < measureWidth + titleWidth + getPx(4)) {
            //超过了最大宽度,title取最大
            val newTitleWidth: Float = maxWidth - measureWidth - getPx(4)
            // The title field itself is replaced by the shortened text, so later measures start
            // from that text.
            title = TextUtils.ellipsize(title, paint, newTitleWidth, TextUtils.TruncateAt.END)
                .toString()
            titleWidth = paint.measureText(title)
            measureWidth += titleWidth + getPx(4)
        } else {
            // The 4dp added with the title is the gap between the title and the price.
            measureWidth += titleWidth + getPx(4)
        }

        // The tag is shortened to the pill width less its 10dp padding, so the tag is never wider
        // than the pill.
        tag = TextUtils.ellipsize(
            tag,
            tagPaint,
            measureWidth - getPx(10),
            TextUtils.TruncateAt.END
        ).toString()

        //矩形
        rect.set(0f, measureHeight - rectHeight, measureWidth, measureHeight - getPx(1))
        //内矩形
        internalRect.set(
            getPx(1),
            measureHeight - rectHeight + getPx(1),
            measureWidth - getPx(1),
            measureHeight - getPx(2)
        )
        // The paths are cleared first, so repeated measures do not pile up shapes.
        path.reset()
        opPath.reset()
        //轮廓
        path.addRoundRect(rect, rectHeight / 2, rectHeight / 2, Path.Direction.CCW)
        opPath.addRoundRect(internalRect, rectHeight / 2, rectHeight / 2, Path.Direction.CCW)
        // The difference leaves a ring about 1dp wide, which is the checked outline.
        path.op(opPath, Path.Op.DIFFERENCE)

        //标签位于右上角
        if (tag.isNotEmpty()) {
            // The tag is fixed to the right edge and runs from the top to tagHeight, over the top
            // of the pill.
            measureTagWidth = tagPaint.measureText(tag) + getPx(10)
            tagRect.set(measureWidth - measureTagWidth, 0f, measureWidth, tagHeight)
        } else tagRect.setEmpty()
        // Float sizes are truncated to whole pixels.
        setMeasuredDimension(measureWidth.toInt(), measureHeight.toInt())
    }

    override fun setChecked(checked: Boolean) {
        // An unchanged value returns early and avoids a redraw.
        if (mChecked == checked) {
            return
        }
        mChecked = checked
        invalidate()
    }

    override fun toggle() {
        // Flips mChecked, which onDraw reads to choose between the two paintings.
        mChecked = !mChecked
    }
}
