package com.heytap.store.product.productdetail.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of a colour resource. */
fun Context.resColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
