package com.heytap.store.product.productdetail.utils

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Either test counts: a 600dp smallest width or a large screen layout. Both are read from the
 * system-wide screen values.
 */
object ScreenUtil {
    /** A tablet: the smallest screen width is 600dp or more. */
    @JvmStatic
    fun isPad(): Boolean =
        Resources.getSystem().configuration.smallestScreenWidthDp >= 600 ||
            (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
