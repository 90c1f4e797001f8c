/*
 * Kotlin extensions for styling TextViews and loading the price font. The single-side helpers size
 * one drawable and apply it at once, while textDrawable gathers several sides through a
 * TextDrawable block and applies them together. The remaining members are dark-mode color setters
 * that delegate to darkColor, a write-only pixel text size, and a bold flag backed by the default
 * typefaces.
 */
@file:JvmName("TextViewKtKt")

package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.heytap.store.platform.tools.SizeUtils

/**
 * 按深色模式设置文字颜色
 */
fun TextView.setDarkColor(darkColor: Int, normalColor: Int) {
    setTextColor(darkColor(context, darkColor, normalColor))
}

/**
 * 按深色模式设置文字颜色
 */
fun TextView.setDarkColor(darkColor: String, normalColor: String) {
    setTextColor(darkColor(context, darkColor, normalColor))
}

fun TextView.leftDrawable(
    @DrawableRes id: Int,
    width: Int? = null,
    height: Int? = null,
    compoundDrawablePadding: Int? = null
) {
    // If resDrawable yields null nothing changes, including the padding.
    resDrawable(context, id)?.let {
        val d = it
        d.setBounds(
            0,
            0,
            width?.let { SizeUtils.dp2px(width.toFloat()) } ?: d.minimumWidth,
            height?.let { SizeUtils.dp2px(height.toFloat()) } ?: d.minimumHeight
        )
        compoundDrawablePadding?.let { padding ->
            this.compoundDrawablePadding = SizeUtils.dp2px(padding)
        }
        // setCompoundDrawables replaces all four sides, so this clears any top, right or bottom
        // drawable; calling leftDrawable and then rightDrawable leaves only the right one.
        this.setCompoundDrawables(d, null, null, null)
    }
}

fun TextView.rightDrawable(
    @DrawableRes id: Int,
    width: Int? = null,
    height: Int? = null,
    compoundDrawablePadding: Int? = null
) {
    resDrawable(context, id)?.let {
        val d = it
        d.setBounds(
            0,
            0,
            width?.let { SizeUtils.dp2px(width.toFloat()) } ?: d.minimumWidth,
            height?.let { SizeUtils.dp2px(height.toFloat()) } ?: d.minimumHeight
        )
        compoundDrawablePadding?.let { padding ->
            this.compoundDrawablePadding = SizeUtils.dp2px(padding)
        }
        this.setCompoundDrawables(null, null, d, null)
    }
}

fun TextView.topDrawable(
    @DrawableRes id: Int,
    width: Int? = null,
    height: Int? = null,
    compoundDrawablePadding: Int? = null
) {
    resDrawable(context, id)?.let {
        val d = it
        d.setBounds(
            0,
            0,
            width?.let { SizeUtils.dp2px(width.toFloat()) } ?: d.minimumWidth,
            height?.let { SizeUtils.dp2px(height.toFloat()) } ?: d.minimumHeight
        )
        compoundDrawablePadding?.let { padding ->
            this.compoundDrawablePadding = SizeUtils.dp2px(padding)
        }
        this.setCompoundDrawables(null, d, null, null)
    }
}

fun TextView.bottomDrawable(
    @DrawableRes id: Int,
    width: Int? = null,
    height: Int? = null,
    compoundDrawablePadding: Int? = null
) {
    resDrawable(context, id)?.let {
        val d = it
        d.setBounds(
            0,
            0,
            width?.let { SizeUtils.dp2px(width.toFloat()) } ?: d.minimumWidth,
            height?.let { SizeUtils.dp2px(height.toFloat()) } ?: d.minimumHeight
        )

        compoundDrawablePadding?.let { padding ->
            this.compoundDrawablePadding = SizeUtils.dp2px(padding)
        }
        this.setCompoundDrawables(null, null, null, d)
    }
}

fun TextView.textDrawable(init: TextDrawable.() -> Unit) {
    val drawable = TextDrawable().apply(init)
    // The arguments go in left, top, right, bottom order, and any side the block never set is
    // passed as null and removed.
    setCompoundDrawables(drawable.leftDrawable, drawable.topDrawable, drawable.rightDrawable, drawable.bottomDrawable)
}

fun TextView.setPriceFont() {
    // Replaces the whole typeface, so a later assignment to isBold swaps this font back to a
    // default typeface.
    typeface = context.oppoSansMediumSpan()
}

fun Context.oppoSansMediumSpan(): Typeface {
    // A new Typeface is created from the asset on every call, and nothing is cached.
    val span = Typeface.createFromAsset(assets, "fonts/OPlusSans2.0_No-Medium.ttf")
    return span
}

/**
 * Gives Java callers a static form that takes the context as an argument.
 */
@JvmName("oppoSansMediumSpanOf")
fun oppoSansMediumSpan(context: Context): Typeface = context.oppoSansMediumSpan()

/**
 * Write-only: reading it throws IllegalStateException with NO_GETTER. The value is applied as raw
 * pixels, so no sp scaling is done.
 */
var TextView.textSizePx: Float
    get() = error(NO_GETTER)
    set(value) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
    }

var TextView.isBold: Boolean
    get() {
        // Compares only against the default bold typeface, so any other typeface, including a bold
        // custom font, reads as false.
        return typeface == Typeface.defaultFromStyle(Typeface.BOLD)
    }
    set(value) {
        typeface = if (value) {
            Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
