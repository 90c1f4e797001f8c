/*
 * Compound view that pairs a title TextView with a tag ImageView, inflated from a layout and
 * styled from TagTextView attributes in init. setTextViewWithTag sizes the tag from the image's
 * original dimensions scaled to the title's text size. It then prefixes the title with a
 * placeholder covered by an invisible span of that width, so the text leaves room where ivTag
 * sits. VerticalCenterImageSpan centres that empty span on the text line and adds end padding.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.sdk.R
import java.lang.ref.WeakReference

/**
 * Description:带标签的TextView
 */
class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The title prefix that setText covers with a span; the span covers exactly this many
         * characters.
         */
        private const val ICON_PLACEHOLDER = "[icon]"
    }

    private var tvTitle: TextView
    private var ivTag: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pf_home_tag_textview_layout, this)
        tvTitle = view.findViewById(R.id.tv_title)
        ivTag = view.findViewById(R.id.iv_tag)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagTextView)
        initView(typedArray)
        typedArray.recycle()
    }

    /**
     * Always null, so the BitmapDrawable built from it draws nothing and the span only reserves
     * width.
     */
    private val nullBitmap: Bitmap? get() = null

    @Suppress("UsePropertyAccessSyntax")
    private fun getTextViewEllipsize(ellipsize: Int): TextUtils.TruncateAt? {
        var truncateAtLocal: TextUtils.TruncateAt? = null

        when (ellipsize) {
            1 -> truncateAtLocal = TextUtils.TruncateAt.START
            2 -> truncateAtLocal = TextUtils.TruncateAt.MIDDLE
            3 -> truncateAtLocal = TextUtils.TruncateAt.END
            4 -> truncateAtLocal = TextUtils.TruncateAt.MARQUEE
            else -> {}
        }
        return truncateAtLocal
    }

    /**
     * Walks only the attributes actually present in the TypedArray, so an omitted attribute keeps
     * the value from the inflated layout.
     */
    private fun initView(ta: TypedArray) {
        val count = ta.indexCount
        for (i in 0 until count) {
            when (val index = ta.getIndex(i)) {
                R.styleable.TagTextView_android_text -> {
                    val text = ta.getString(
                        R.styleable.TagTextView_android_text
                    )
                    this.tvTitle.text = text ?: ""
                }

                R.styleable.TagTextView_android_ellipsize -> {
                    getTextViewEllipsize(ta.getInt(R.styleable.TagTextView_android_ellipsize, -1))
                        ?.let { this.tvTitle.ellipsize = it }
                }

                R.styleable.TagTextView_android_maxLines -> {
                    this.tvTitle.maxLines =
                        ta.getInt(R.styleable.TagTextView_android_maxLines, 0)
                }

                R.styleable.TagTextView_android_textColor -> ta.getColorStateList(
                    R.styleable.TagTextView_android_textColor
                )?.let {
                    tvTitle.setTextColor(it)
                }

                R.styleable.TagTextView_android_textSize -> {
                    // getDimension returns pixels, while the textSize setter expects sp, hence the
                    // px2sp conversion; a size of 0 is ignored.
                    val textSize = ta.getDimension(R.styleable.TagTextView_android_textSize, 0f)
                    if (textSize != 0f) {
                        tvTitle.textSize = DisplayUtil.px2sp(context, textSize)
                    }
                }

                R.styleable.TagTextView_android_gravity -> {
                    val gravity = ta.getInt(index, -1)
                    // Only positive gravity values are applied; the -1 default leaves the layout's
                    // gravity in place.
                    if (gravity > 0) {
                        tvTitle.gravity = gravity
                    }

                }
            }
        }
    }

    /**
     * 标题带标签及图标,props和setIcon数据联动，所以接收两个参数
     * @param title
     * @param spaceWidth 标签图标的宽度，必须根据文字大小实时计算确定
     */
    fun setText(title: String, spaceWidth: Int = 0) {
        // If title starts with the placeholder, those characters are drawn as an empty drawable
        // spaceWidth wide and 0 high. Otherwise the title is shown as it is.
        val span = SpannableString(title)
        if (title.startsWith(ICON_PLACEHOLDER)) {
            val drawable =
                BitmapDrawable(resources, nullBitmap).apply { setBounds(0, 0, spaceWidth, 0) }
            VerticalCenterImageSpan(drawable).apply {
                span.setSpan(this, 0, ICON_PLACEHOLDER.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        this.tvTitle.text = span
    }

    fun setMaxLines(maxLines: Int) {
        tvTitle.maxLines = maxLines
    }

    /**
     * Image load exceptions are swallowed, and the size is still applied, so the reserved space
     * stays consistent with the span.
     */
    private fun setIcon(tag: String, labelWidth: Int, labelHeight: Int) {
        try {
            ImageLoader.load(tag, ivTag)
        } catch (e: Exception) {
            // 图标加载失败时忽略，仍按计算的尺寸占位
        }
        (ivTag.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.width = labelWidth
            it.height = labelHeight
            ivTag.layoutParams = it
        }
    }

    /**
     * 所有对外set方法都实现图片的加载，以及根据字体大小
     */
    fun setTextViewWithTag(tag: String?, title: String) {
        // Example: an original image of 90x45 becomes dip2px(30) by dip2px(15). If either original
        // dimension is 0, the tag is hidden.
        var width = 0
        var height = 0
        this.ivTag.visibility = if (tag.isNullOrEmpty()) {
            View.GONE
        } else {
            //按原图尺寸的1/3换算出图标大小
            width = ImageSizeUtil.getImageOriginalWight(tag)
            height = ImageSizeUtil.getImageOriginalHeight(tag)

            if (height != 0 && width != 0) {
                width = DisplayUtil.dip2px(width / 3f)
                height = DisplayUtil.dip2px(height / 3f)
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        if (this.ivTag.visibility == View.VISIBLE) {
            //获取对应textsize 图标对应的大小
            val textWidth = (tvTitle.textSize * ((width.toFloat() / height))).toInt()
            val textHeight = tvTitle.textSize.toInt()
            //文字拼接图标及点位符
            val tagTitle = ICON_PLACEHOLDER + title
            setText(tagTitle, textWidth)
            // tag is non-empty here, because VISIBLE is set only in the branch where it was not
            // null or empty.
            setIcon(tag!!, textWidth, textHeight)
        } else {
            setText(title)
        }
    }

    /**
     * 自定义 ImageSpan float 不够用没法镜像封装  自己实现VerticalImageSpan
     */
    private class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        /**
         * Holds the drawable weakly; cachedDrawable refetches it through getDrawable when it has
         * been collected.
         */
        private var weakRef: WeakReference<Drawable>? = null
        /**
         * Extra width added after the drawable, so the title text keeps a gap from the icon.
         */
        private var paddingEnd: Int =
            ContextGetterUtils.app.resources.getDimensionPixelSize(R.dimen.pf_home_tag_tv_icon_margin_end)

        private val cachedDrawable: Drawable
            get() {
                var drawable = weakRef?.get()
                if (drawable == null) {
                    drawable = getDrawable()
                    weakRef = WeakReference(drawable)
                }
                return drawable!!
            }

        /**
         * Rewrites the line metrics so the drawable's height is centred on the text centre.
         * Example: ascent -40, descent 10 and a 20 px drawable give centre -15, ascent/top -25 and
         * descent/bottom -5. Returns the drawable's right bound plus paddingEnd as the span width.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: FontMetricsInt?
        ): Int {
            val d: Drawable = cachedDrawable
            val rect: Rect = d.bounds
            if (fm != null) {
                val fmPaint: FontMetricsInt = paint.fontMetricsInt
                val fontHeight: Int = fmPaint.descent - fmPaint.ascent
                val drHeight: Int = rect.bottom - rect.top
                val centerY: Int = fmPaint.ascent + fontHeight / 2

                fm.ascent = centerY - drHeight / 2
                fm.top = fm.ascent
                fm.bottom = centerY + drHeight / 2
                fm.descent = fm.bottom
            }
            //加上右间距pad
            return rect.right.plus(paddingEnd)
        }

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val b = cachedDrawable
            canvas.save()
            val fontMetrics = paint.fontMetricsInt
            // Moves from baseline y to the text's vertical centre (y + descent - fontHeight/2),
            // then up half the drawable's height. Example: y 100, ascent -40, descent 10 gives 85
            // minus half the height.
            var transY = y + fontMetrics.descent - (fontMetrics.descent - fontMetrics.ascent) / 2 - (b.bounds.bottom - b.bounds.top) / 2
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }
}
