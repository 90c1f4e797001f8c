/*
 * Fills a TextView with a fixed tier name followed by as many fixed perk strings as fit in the
 * view's measured width. Fixed-width space spans separate the parts. The work runs inside post, so
 * the measured width is read after layout.
 */
package com.heytap.store.product.productdetail.adapter.helper

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.TextView

import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.SpaceSpan

fun TextView.setVip() {
    val vipInfo = listOf("加赠小欧手办", "近1.5倍积分")
    post {
        val vipName = "银卡会员"
        val maxWidth = measuredWidth
        val spannableBuilder = SpannableStringBuilder()
        val vipNameWidth = paint.measureText(vipName).plus(0f)
        spannableBuilder.append(vipName)
        // Tracks the used width: the name plus a 12dp gap.
        var realWidth =
            vipNameWidth.plus(SizeUtils.dp2px(12f))
        var span = SpaceSpan(SizeUtils.dp2px(12f))
        val nameLen = spannableBuilder.length
        // Placeholder text drawn as a 12dp SpaceSpan, not shown as letters.
        spannableBuilder.append("间距")

        spannableBuilder.setSpan(span, nameLen, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        vipInfo.forEachIndexed { i, s ->
            val width = paint.measureText(s).run {
                // The first perk has no separator, and later perks include a 10dp gap.
                return@run if (i == 0) {
                    this
                } else {
                    this.plus(SizeUtils.dp2px(10))
                }
            }
            // A perk that does not fit is skipped, but a later, shorter one can still be added.
            // E.g. max 400: 136 + 200 = 336 fits; 336 + 180 = 516 is skipped.
            if (realWidth.plus(width) <= maxWidth) {
                if (i != 0) {
                    span = SpaceSpan(SizeUtils.dp2px(10))
                    val len = spannableBuilder.length
                    spannableBuilder.append("间距")
                    spannableBuilder.setSpan(span, len, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                realWidth += width
                spannableBuilder.append(s)

            }
        }

        // Sets an immutable copy of the built text.
        text = SpannedString(spannableBuilder)
    }
}
