/*
 * Extension properties that convert dp, sp and px values to pixels through
 * TypedValue.applyDimension. They use the system display metrics, not an app context's. The Int
 * forms truncate toward zero, so 1.5 px becomes 1.
 */
package com.heytap.smarthome.basic.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * 将dp转换为px
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * 将dp转换为px
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * With COMPLEX_UNIT_PX, applyDimension returns its input unchanged, so 7.pix is 7.
 */
val Int.pix: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Float form of pix, which also returns its input as is.
 */
val Float.pix: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_PX, this, Resources.getSystem().displayMetrics
    )

/**
 * 将sp转换为px
 */
val Int.sp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * 将sp转换为px
 */
val Float.sp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics
    )
