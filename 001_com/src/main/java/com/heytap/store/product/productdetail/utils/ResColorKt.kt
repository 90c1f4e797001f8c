package com.heytap.store.product.productdetail.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The colour of a colour resource. */
fun Context.resColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The drawable of a drawable resource. */
fun Context.resDrawable(@DrawableRes id: Int): android.graphics.drawable.Drawable? = ContextCompat.getDrawable(this, id)
