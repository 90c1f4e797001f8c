/*
 * Binding adapter that sets the rounded background of an add-on item container from the
 * addBuyMatchingIsCheck attribute and the night-mode state. Each call first applies
 * setAllowedDark(false) to the view, then builds a new GradientDrawable whose corner radius is 16
 * times the system display density.
 */
@file:JvmName("AddBuyMatchingViewHolderKt")

package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.product.productdetail.utils.setShapeEnum
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke

/**
 * With requireAll false the attribute may be absent, and a null value is handled like unchecked.
 */
@BindingAdapter(value = ["addBuyMatchingIsCheck"], requireAll = false)
fun addBuyMatchingBackground(view: ConstraintLayout, addBuyMatchingIsCheck: Boolean?) {
    view.setAllowedDark(false)
    val isNightMode = NearDarkModeUtil.isNightMode(view.context)
    // Night mode fills with white at 0.08 alpha, and day mode with black at 0.04 alpha.
    val defaultColor = if (isNightMode) Color.WHITE.changeAlpha(.08f) else Color.BLACK.changeAlpha(.04f)
    if (addBuyMatchingIsCheck == true) {
        // At night the checked state gets the same filled shape as the unchecked one.
        if (isNightMode) view.background = GradientDrawable().apply {
            setShapeEnum(Shape.RECTANGLE)
            setShapeSolidColor(defaultColor)
            // The radius is in pixels: a density of 3.0 gives 48 px.
            cornerRadius = 16 * Resources.getSystem().displayMetrics.density
        }
        else view.background = GradientDrawable().apply {
            // By day the checked state drops the fill and draws a 1 dp outline in black at 0.04
            // alpha instead.
            shapeStroke {
                width = SizeUtils.dp2px(1)
                color = Color.BLACK.changeAlpha(.04f)
            }
            cornerRadii = Corners().apply {
                radius = 16 * Resources.getSystem().displayMetrics.density
            }.render()
        }
    } else {
        view.background = GradientDrawable().apply {
            setShapeEnum(Shape.RECTANGLE)
            setShapeSolidColor(defaultColor)
            cornerRadius = 16 * Resources.getSystem().displayMetrics.density
        }
    }
}
