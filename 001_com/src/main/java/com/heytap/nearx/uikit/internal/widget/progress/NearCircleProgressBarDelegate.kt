/*
 * Supplies a circle progress bar's drawable for determinate or indeterminate mode.
 */
package com.heytap.nearx.uikit.internal.widget.progress

import android.content.Context

internal interface NearCircleProgressBarDelegate {

	fun initProgressDrawable(context: Context, indeterminate: Boolean): CircleProgressDrawable
}
