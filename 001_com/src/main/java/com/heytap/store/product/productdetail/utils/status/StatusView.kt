/*
 * Shows one loading state inside a vertical LinearLayout. The loading, empty and failure layouts
 * are inflated once at construction, and setStatus swaps them in after clearing all children. Only
 * the failure state makes the view clickable; a click then shows loading and runs the retry task,
 * at most once per second.
 */
package com.heytap.store.product.productdetail.utils.status

import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class StatusView(context: Context, private var mRetryTask: Runnable?) :
    LinearLayout(context), View.OnClickListener {
    private val loadingView: View
    private val emptyView: View
    private val failView: View
    /**
     * Elapsed-realtime millis of the last accepted retry click. It starts at 0, so the first click
     * always passes the one-second check.
     */
    private var lastClickTime: Long = 0

    /**
     * 设置背景色
     *
     * @param color
     */
    fun setBgColor(@ColorInt color: Int) {
        setBackgroundColor(color)
    }

    // 1 = loading, 2 = loaded, 3 = failed, 4 = empty; any other value is a layout id to show
    fun setStatus(status: Int) {
        removeAllViews()
        var visibility = View.VISIBLE
        // Status 2 hides the whole view, and it stays without children because removeAllViews
        // already ran.
        if (status == 2) {
            visibility = View.GONE
        }
        when (status) {
            1 -> {
                addView(loadingView)
                setOnClickListener(null)
            }
            4 -> {
                addView(emptyView)
                setOnClickListener(null)
            }
            3 -> {
                // only the failure view is clickable, to retry
                addView(failView)
                setOnClickListener(this)
            }
            2 -> setOnClickListener(null)
            else -> {
                // Any other value is inflated straight into this view as a layout id. Inflation
                // errors are swallowed, which leaves the view empty but visible.
                runCatching {
                    LayoutInflater.from(context)
                        .inflate(status, this, true)
                }
                setOnClickListener(null)
            }
        }
        this.visibility = visibility
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // A click within 1000 ms of the last accepted one is dropped. For example, if the last
        // accepted click was at 5000, a click at 5800 is ignored and one at 6100 retries.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
            // Switching to loading also removes the click listener, so further taps do nothing
            // until the failure view is shown again.
            setStatus(1)
            if (mRetryTask != null) {
                mRetryTask!!.run()
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.pf_product_search_result_loading_dialog_bgc_color
            )
        )
        loadingView = LayoutInflater.from(context).inflate(
            R.layout.pf_product_product_detail_gloading_loading,
            this,
            false
        )
        emptyView =
            LayoutInflater.from(context).inflate(
                R.layout.pf_product_product_detail_gloading_empty,
                this,
                false
            )
        failView =
            LayoutInflater.from(context).inflate(R.layout.pf_product_product_detail_gloading_fail,
                this, false)
    }
}
