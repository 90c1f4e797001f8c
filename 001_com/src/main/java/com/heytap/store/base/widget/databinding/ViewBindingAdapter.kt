/*
 * Data binding adapters let layout XML set a view's visibility, margins, padding, background,
 * elevation, selection and size, and load an image or Lottie URL. Most attributes take nullable
 * values, and a null leaves that property as it is. The margin and size adapters change the
 * existing layout params and then assign them back, so the view picks up the new values on its
 * next layout.
 */
@file:JvmName("ViewBindingAdapter")

package com.heytap.store.base.widget.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import com.heytap.widget.LoadImageView

@BindingAdapter("android:bind_background_tint_to_view")
fun View.bindTintBackground(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

@BindingAdapter("android:bind_visibility_to_view")
fun View.bindVisibility(visibility: Int?) {
    // A null value, or any int other than the three View visibility constants, leaves the
    // visibility unchanged.
    visibility?.also {
        when (it) {
            View.VISIBLE -> {
                setVisibility(View.VISIBLE)
            }
            View.INVISIBLE -> {
                setVisibility(View.INVISIBLE)
            }
            View.GONE -> {
                setVisibility(View.GONE)
            }
        }
    }
}


@BindingAdapter("android:bind_visible_or_invisible_boolean_to_view")
fun View.bindVisibleOrInvisible(isVisible: Boolean?) {
    isVisible?.run {
        setVisibility(if (this) View.VISIBLE else View.INVISIBLE)
    }
}

@BindingAdapter("android:bind_visible_or_gone_boolean_to_view")
fun View.bindVisibleOrGone(isVisible: Boolean?) {
    isVisible?.run {
        setVisibility(if (this) View.VISIBLE else View.GONE)
    }
}

@BindingAdapter(
    value = ["android:bind_margin_left_to_view", "android:bind_margin_top_to_view", "android:bind_margin_right_to_view", "android:bind_margin_bottom_to_view"],
    requireAll = false
)
/**
 * If the view has no layout params yet, wrap_content margin params are created. Params of a
 * non-margin type make the call do nothing. A null margin keeps that side's current value.
 */
fun View.bindMargin(
    leftMargin: Int? = 0, topMargin: Int? = 0,
    rightMargin: Int? = 0, bottomMargin: Int? = 0,
) {
    if (layoutParams == null) {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    if (layoutParams !is ViewGroup.MarginLayoutParams) return
    val marginParams = layoutParams as ViewGroup.MarginLayoutParams
    leftMargin?.also { marginParams.leftMargin = it }
    topMargin?.also { marginParams.topMargin = it }
    rightMargin?.also { marginParams.rightMargin = it }
    bottomMargin?.also { marginParams.bottomMargin = it }
    // Assigning the params back through setLayoutParams makes the view request a new layout, so
    // the changed margins take effect.
    layoutParams = marginParams
}

@BindingAdapter(
    value = ["android:bind_padding_left_to_view", "android:bind_padding_top_to_view", "android:bind_padding_right_to_view", "android:bind_padding_bottom_to_view"],
    requireAll = false
)
fun View.bindPadding(
    paddingLeft: Int? = 0, paddingTop: Int? = 0,
    paddingRight: Int? = 0, paddingBottom: Int? = 0,
) {
    // Each null side falls back to the current padding. For example, if only top is 8, left, right
    // and bottom stay as they were.
    setPadding(
        paddingLeft ?: getPaddingLeft(),
        paddingTop ?: getPaddingTop(),
        paddingRight ?: getPaddingRight(),
        paddingBottom ?: getPaddingBottom()
    )
}

@BindingAdapter("android:bind_background_drawable_to_view")
fun View.bindBackgroundDrawable(drawable: Drawable?) {
    ViewCompat.setBackground(this, drawable)
}

@BindingAdapter("android:bind_background_drawable_res_to_view")
fun View.bindBackgroundResource(@DrawableRes drawableRes: Int?) {
    val dr = drawableRes
    drawableRes?.apply {
        // If no drawable is found for the id, the background is left as it was.
        ResourcesCompat.getDrawable(resources, dr!!, null)?.also {
            ViewCompat.setBackground(this@bindBackgroundResource, it)
        }
    }
}

@BindingAdapter("android:bind_background_color_to_view")
fun View.bindBackgroundColor(color: Int?) {
    color?.apply {
        setBackgroundColor(this)
    }
}

@BindingAdapter("android:bind_background_color_res_to_view")
fun View.bindBackgroundColorResource(@ColorRes colorRes: Int?) {
    colorRes?.apply {
        // The colour resource id goes through the drawable-resource adapter, so
        // ResourcesCompat.getDrawable resolves it, not a colour-int lookup.
        bindBackgroundResource(colorRes)
    }
}

@BindingAdapter(
    value = ["android:bind_enable_elevation_to_layout", "android:bind_enable_elevation_size"]
)
/**
 * When enabled, the shadow follows the view's bounds at the given elevation. When disabled, the
 * outline comes from the background and the elevation is 0. The 10f default applies only to Kotlin
 * calls that omit size.
 */
fun View.bindEnableElevation(isEnable: Boolean, size: Float = 10f) {
    setOutlineProvider(if (isEnable) ViewOutlineProvider.BOUNDS else ViewOutlineProvider.BACKGROUND)
    elevation = if (isEnable) size else 0F
}

@BindingAdapter("android:bind_selected_to_view")
fun View.bindSelected(select: Boolean) {
    isSelected = select
}

@BindingAdapter(
    value = ["android:bind_width_res_to_view", "android:bind_height_res_to_view"],
    requireAll = false
)
/**
 * A resource id of 0 leaves that dimension unchanged. getDimensionPixelOffset truncates the
 * dimension to whole pixels. The view must already have layout params.
 */
fun View.bindSizeDimenRes(
    @DimenRes widthResId: Int = 0,
    @DimenRes heightResId: Int = 0
) {
    layoutParams.apply {
        if (widthResId != 0) {
            width = resources.getDimensionPixelOffset(widthResId)
        }

        if (heightResId != 0) {
            height = resources.getDimensionPixelOffset(heightResId)
        }

        layoutParams = this
    }
}

@BindingAdapter(
    value = ["android:bind_width_to_view", "android:bind_height_to_view"],
    requireAll = false
)
fun View.bindSizeDimension(@Dimension width: Int?, @Dimension height: Int?) {
    // A null width or height keeps the current value. The raw ints are assigned as pixels or as
    // layout constants.
    layoutParams.apply lp@{
        width?.apply {
            this@lp.width = this
        }

        height?.apply {
            this@lp.height = this
        }

        layoutParams = this
    }
}


@BindingAdapter(
    value = ["imageUrl", "lottieUrl"],
    requireAll = false
)
fun LoadImageView.loadImageOrLottieCompat(imageUrl: String?, lottieUrl: String?) {
    // A non-blank Lottie URL takes precedence. Otherwise the image URL is used, and a null or
    // blank one becomes "". For example, lottieUrl " " with imageUrl "a.png" loads "a.png".
    loadUrl(if (lottieUrl.isNullOrBlank()) imageUrl.takeUnless { it.isNullOrBlank() } ?: "" else lottieUrl)
        .intoTarget()
}
