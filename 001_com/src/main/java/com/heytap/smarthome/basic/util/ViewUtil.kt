/*
 * Defers findViewById to first access and caches the result.
 */
package com.heytap.smarthome.basic.util

import android.view.View
import androidx.annotation.IdRes

fun <T : View> View.findView(@IdRes resId: Int): Lazy<T> = lazy { findViewById(resId) }
