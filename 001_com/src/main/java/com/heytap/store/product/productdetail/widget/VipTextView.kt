/*
 * Builds a one-line styled label from a member description followed by promotion tags, fitted to
 * the view's measured width. Data arrives via setData or the public fields, and notifyText
 * rebuilds the text when data is set and when the view is attached. The name is bold in color, and
 * a SpaceSpan sized at 12dp follows it. Tags are added in order with a VipTextLineSpan between
 * them. Tags that would overflow are dropped, except the first one, which is ellipsized.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.newdata.MemberPromotion
import com.heytap.store.product.productdetail.utils.SpaceSpan
import com.heytap.store.product.productdetail.utils.VipTextLineSpan
import com.heytap.store.product.productdetail.utils.changeAlpha

class VipTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Together with list and color, this is read only when the posted rebuild runs, so setting it
     * directly shows nothing until notifyText runs again.
     */
    var name: String = ""
    //标签列表
    var list: List<String> = emptyList()

    var color: Int = Color.WHITE


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        notifyText()
    }

    /**
     * A null promotion clears both name and list, leaving only the 12dp spacer in the rebuilt
     * text.
     */
    fun setData(oppoMemberPromotion: MemberPromotion? = null) {
        this.name = oppoMemberPromotion?.curMemberDesc.orEmpty()
        this.list = oppoMemberPromotion?.promotionTags.orEmpty()
        notifyText()
    }

    private fun notifyText() {
        // Posting defers the work until after layout, so measuredWidth holds the real width rather
        // than 0 from an unmeasured view.
        post {
            var needHide = false
            val maxWidth = measuredWidth
            val spannableString = SpannableStringBuilder()
            // This is a running pixel total of the text placed so far. The spacer and separator
            // widths are added by hand because their placeholder text is not drawn as-is.
            var width = paint.measureText(this.name) + 0
            var start = spannableString.length
            spannableString.apply {
                append(this@VipTextView.name)
                arrayOf<Any>(StyleSpan(Typeface.BOLD), ForegroundColorSpan(color)).forEach {
                    setSpan(it, start, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            val spaceWidth = SizeUtils.dp2px(12f)
            width += spaceWidth
            spannableString.apply {
                start = spannableString.length
                append("间距")
                setSpan(
                    SpaceSpan(spaceWidth), start,
                    spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            var index = 0

            list.forEach {
                // Each tag after the first is charged an extra 10dp for the separator span
                // inserted before it.
                val length = paint.measureText(it) + if (index != 0) SizeUtils.dp2px(10f) else 0//间隙
                // For example, with maxWidth 300, a name width of 100 and a spacer of 36px, a
                // first tag 200px wide gives 336 > 300. It is cut to the remaining 164px and
                // needHide is set.
                if (width + length > maxWidth && index == 0) {
                    needHide = true
                    val textWidth = maxWidth - width
                    val ellipsize =
                        TextUtils.ellipsize(it, paint, textWidth, TextUtils.TruncateAt.END)
                    start = spannableString.length
                    spannableString.append(ellipsize)
                    spannableString.setSpan(
                        ForegroundColorSpan(changeAlpha(color, 0.8f)),
                        start,
                        spannableString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else if (width + length > maxWidth || needHide) {
                    needHide = true
                } else {
                    if (index != 0) {
                        spannableString.apply {
                            start = spannableString.length
                            append("间距")
                            setSpan(
                                this@VipTextView.let { VipTextLineSpan(color) }, start,
                                spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    width += length
                    spannableString.apply {
                        start = spannableString.length
                        append(it)
                        setSpan(
                            ForegroundColorSpan(changeAlpha(color, 0.8f)), start,
                            spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                index++
            }
            // Freezes the builder into an immutable copy before it is assigned as the displayed
            // text.
            val span = SpannedString(spannableString)
            text = span
        }
    }
}
