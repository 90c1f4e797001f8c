/*
 * Shows a title with an optional image tag in front of it, scaled to the title's text height. The
 * constructor inflates a title TextView and a tag ImageView and copies a few XML text attributes
 * onto the title. setTextViewWithTag reads the tag's original size through ImageSizeUtil and hides
 * the image when that size is missing. Otherwise it passes setText a title that begins with
 * ICON_PLACEHOLDER, and setText turns the placeholder into a blank VerticalCenterImageSpan as wide
 * as the icon. setIcon then loads the image and sizes the ImageView to that same width and the
 * text height.
 */
package com.heytap.store.product.businessbase.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.util.ImageSizeUtil
import com.heytap.store.sdk.R

import java.lang.ref.WeakReference

/**
 * 此类目前无法处理整体大范围的文本加入多个icon。
 * */
@SuppressLint("CustomViewStyleable")
class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private var tvTitle: TextView
    private var ivTag: ImageView

    init {

        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.pf_product_tag_textview_layout, this)
        tvTitle = rootView.findViewById(R.id.tv_title)
        ivTag = rootView.findViewById(R.id.iv_tag)

        // Only attributes written in XML are applied; the TypedArray is recycled right after
        // initView, so it must not be kept.
        val t = context.obtainStyledAttributes(attrs, R.styleable.PfProductTagTextView)
        initView(t)
        t.recycle()
    }

    /**
     * Maps the android:ellipsize values start, middle, end and marquee; none, or a missing value,
     * gives null and leaves the title's ellipsize unchanged.
     */
    private fun getTextViewEllipsize(index: Int): TextUtils.TruncateAt? {
        return when (index) {
            1 -> TextUtils.TruncateAt.START
            2 -> TextUtils.TruncateAt.MIDDLE
            3 -> TextUtils.TruncateAt.END
            4 -> TextUtils.TruncateAt.MARQUEE
            else -> null
        }
    }

    private fun initView(t: TypedArray) {
        val indexCount = t.indexCount
        // getIndex walks only the attributes present, so the title keeps its layout defaults for
        // any attribute not set.
        for (i in 0 until indexCount) {
            when (val attr = t.getIndex(i)) {
                R.styleable.PfProductTagTextView_android_text -> {
                    val string = t.getString(attr) ?: ""
                    tvTitle.text = string
                }

                R.styleable.PfProductTagTextView_android_ellipsize -> {
                    val truncateAt =
                        getTextViewEllipsize(t.getInt(attr, -1)) ?: continue
                    tvTitle.ellipsize = truncateAt
                }

                R.styleable.PfProductTagTextView_android_maxLines -> {
                    val maxLine = t.getInt(attr, 0)
                    tvTitle.maxLines = maxLine
                }

                R.styleable.PfProductTagTextView_android_textColor -> {
                    val color = t.getColorStateList(attr) ?: continue
                    tvTitle.setTextColor(color)
                }

                // getDimension gives pixels, hence COMPLEX_UNIT_PX; a size of 0 is skipped.
                R.styleable.PfProductTagTextView_android_textSize -> {
                    val size = t.getDimension(attr, 0f)
                    if (size != 0f) {
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                    }
                }
            }
        }
    }

    private fun getNullBitmap(): Bitmap? {
        return null
    }

    /**
     * spaceWidth is the gap in pixels to reserve when the title starts with ICON_PLACEHOLDER; a
     * title without the placeholder is set unchanged and the width is ignored.
     */
    fun setText(title: String, spaceWidth: Int = 0) {
        val span = SpannableString(title)
        if (title.startsWith(ICON_PLACEHOLDER)) {
            // A BitmapDrawable with no bitmap draws nothing, so with bounds of spaceWidth by 0 the
            // span becomes a blank gap of spaceWidth plus the span's end padding.
            val drawable = BitmapDrawable(resources, getNullBitmap())
            drawable.run { setBounds(0, 0, spaceWidth, 0) }
            // The span covers only the placeholder characters and replaces them on screen; the
            // rest of the title is laid out after the gap.
            span.setSpan(
                VerticalCenterImageSpan(drawable),
                0,
                ICON_PLACEHOLDER.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvTitle.text = span
    }

    /**
     * The size is applied only when the ImageView's params are ConstraintLayout params; assigning
     * them again requests a new layout.
     */
    private fun setIcon(tag: String, width: Int, height: Int) {
        ImageLoader.load(tag, ivTag)
        val layout = ivTag.layoutParams
        (layout as? LayoutParams)?.apply {
            this.width = width
            this.height = height
            ivTag.layoutParams = layout
        }
    }

    fun setTextViewWithTag(tag: String?, title: String) {
        var width = 0
        var height = 0
        // An empty tag, or one whose original width or height reads as 0, hides the image and
        // falls back to plain text.
        ivTag.visibility = if (tag.isNullOrEmpty()) {
            View.GONE
        } else {
            width = ImageSizeUtil.getImageOriginalWight(tag)
            height = ImageSizeUtil.getImageOriginalHeight(tag)
            if (height == 0 || width == 0) {
                View.GONE

            } else {
                // 原始尺寸按3倍图换算
                width = SizeUtils.dp2px(width.toFloat() / 3)
                height = SizeUtils.dp2px(height.toFloat() / 3)
                View.VISIBLE
            }
        }

        if (ivTag.visibility == View.VISIBLE) {
            // The icon's height equals the text size and its width keeps the image's ratio: with
            // textSize 42 px and a ratio of 2, the gap and the icon are 84 by 42 px.
            val fixedFontWidth = (tvTitle.textSize * (width.toFloat() / height)).toInt()
            val fixedFontHeight = tvTitle.textSize.toInt()
            setText("$ICON_PLACEHOLDER$title", fixedFontWidth)
            // tag is non-null here because VISIBLE is set only in the non-empty branch.
            setIcon(tag!!, fixedFontWidth, fixedFontHeight)
        } else {
            setText(title, 0)
        }
    }

    /**
     * Replaces its text range with a drawable centred on the middle of the font's
     * ascent-to-descent band, not resting on the baseline, and adds paddingEnd after it.
     */
    private class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

        private val paddingEnd =
            ContextGetterUtils.getApp().resources.getDimensionPixelSize(R.dimen.pf_product_icon_tv_icon_margin_end)

        private var weakRef: WeakReference<Drawable>? = null

        /**
         * Holds the span's drawable through a weak reference and fetches it again from ImageSpan
         * once the reference has been cleared.
         */
        private val cachedDrawable: Drawable
            get() {
                val item = weakRef?.get()

                return (item ?: drawable.also {
                    weakRef = WeakReference(it)
                })!!
            }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val forDesire = cachedDrawable
            canvas.save()
            val fontMetricsInt = paint.fontMetricsInt
            // Moves the drawable so its middle lines up with the text's middle: with baseline y
            // 100, ascent -40, descent 10 and a drawable 20 high, 100 + 10 - 25 - 10 gives 75, so
            // it spans 75 to 95 around the text middle of 85.
            val transY =
                y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - (forDesire.bounds.bottom - forDesire.bounds.top) / 2
            canvas.translate(x, transY.toFloat())
            forDesire.draw(canvas)
            canvas.restore()
        }

        /**
         * Reports a width of the drawable's right edge plus paddingEnd, so with the bounds set in
         * setText the gap is spaceWidth plus paddingEnd.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            val rect = cachedDrawable.bounds
            if (fm != null) {
                val fontMetricsInt = paint.fontMetricsInt
                val fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent
                val drawableHeight = rect.bottom - rect.top
                // These centre the drawable's height on the font's middle: ascent -40, descent 10
                // and height 20 give -25 and -5, and a height of 0 makes both -15.
                val top = fontMetricsInt.ascent + fontHeight / 2 - drawableHeight / 2
                val bottom = fontMetricsInt.ascent + fontHeight / 2 + drawableHeight / 2

                fm.ascent = top
                fm.top = top
                fm.descent = bottom
                fm.bottom = bottom
            }
            return rect.right + paddingEnd
        }
    }

    companion object {
        /**
         * setText looks for this exact prefix; setTextViewWithTag adds it, and any title passed
         * directly to setText that starts with it also gets the gap.
         */
        private const val ICON_PLACEHOLDER: String = "[icon]"
    }
}
