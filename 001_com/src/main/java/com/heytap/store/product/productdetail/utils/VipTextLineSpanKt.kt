/*
 * Appends a fixed two-character text and covers exactly that range with a VipTextLineSpan of the
 * given color, returning the builder for chaining.
 */
@file:JvmName("VipTextLineSpanKt")

package com.heytap.store.product.productdetail.utils

import android.text.Spannable
import android.text.SpannableStringBuilder

/**
 * 追加一段文字并对其设置 VipTextLineSpan
 */
fun SpannableStringBuilder.vipTextLineSpan(color: Int): SpannableStringBuilder {
    val style = VipTextLineSpan(color)
    val start = length
    append("间距")
    setSpan(style, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
