package com.heytap.store.product_support.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A product name with an optional icon (a picture by its URL) before the text, at the text's height. */
class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var iconTarget: CustomTarget<Drawable>? = null

    fun setRichTextWithUrl(imgUrl: String, content: String) {
        // Plain text shows at once and stays if the icon never loads.
        text = content
        // Cancels the earlier request so a late icon from a previous bind cannot overwrite this
        // text.
        iconTarget?.let { Glide.with(context).clear(it) }
        iconTarget = Glide.with(context).load(imgUrl).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val height = lineHeight
                // Keeps the icon's aspect at line height, e.g. a 60×20 icon with lineHeight 40 is
                // 120 wide. Without an intrinsic height the icon is square.
                val width = if (resource.intrinsicHeight > 0) resource.intrinsicWidth * height / resource.intrinsicHeight else height
                resource.setBounds(0, 0, width, height)
                // The leading space is the character the ImageSpan replaces.
                val text = SpannableStringBuilder(" ").append(content)
                text.setSpan(ImageSpan(resource), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setText(text)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
