/*
 * Extensions for View that enlarge the touch target through the parent's TouchDelegate, round
 * corners by outline clipping, toggle force-dark and read the screen position. Properties that
 * only make sense to set throw NO_GETTER when read.
 */
@file:JvmName("ViewKtKt")

package com.heytap.store.product.productdetail.utils

import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 为控件添加一个点击区域且控件不用缩放
 */
fun View.addTouchArea(
    width: Int = 0
) {
    addTouchArea(width, width, width, width)
}

/**
 * 为控件添加一个点击区域且控件不用缩放
 *
 */
fun View.addTouchArea(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) {
    val parent = parent
    if (parent !is View) {
        return
    }
    // Posted to the parent so the hit rect is read after layout, in parent coordinates. For
    // example, a hit rect of (10,10,50,50) with 20 on each side becomes (-10,-10,70,70).
    parent.post {
        val rect = Rect()
        isEnabled = true
        getHitRect(rect)
        rect.top -= top
        rect.left -= left
        rect.right += right
        rect.bottom += bottom
        if (View::class.java.isInstance(this.parent)) {
            // A parent holds one TouchDelegate, so a later call for a sibling replaces this one.
            parent.touchDelegate =TouchDelegate(rect, this)
        }
    }
}

var View.rectRadius: Float
    get() = error(NO_GETTER)
    set(value) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's size when the outline is computed, so the rounding follows
                // resizes.
                outline.setRoundRect(0, 0, view.width, view.height, value)
            }
        }
        clipToOutline = true
    }
var View.allowedDark: Boolean
    get() = error(NO_GETTER)
    set(value) {
        // Below API 29 the value is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = value
        }
    }

fun View.setDarkBackgroundColor(darkColor: Int, normalColor: Int) {
    setBackgroundColor(darkColor(context, darkColor, normalColor))
}

const val NO_GETTER: String = "Getter not available"

val View.locationOnScreen:IntArray
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location
    }
