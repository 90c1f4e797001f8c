/*
 * Turns video player callbacks into product-page click reports labelled with the module name.
 * Full-screen entry and stop are reported on every call. Play is reported once per listener
 * instance, on the first duration callback.
 */
package com.heytap.store.product.common.utils

import android.content.Context
import android.content.Intent
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import java.text.NumberFormat

open class ProductVideoPlayerListener(val moduleName: String): IVideoPlayerListener {

    /**
     * Cleared after the first report, so later onDuration calls add no further play events.
     */
    private var isReportStart = true

    override fun onStartFullScreen(context: Context, intent: Intent) {
        ProductDetailDataReport.productPageClick("$moduleName-进入全屏", "", "")
    }

    override fun videoPlay(isPlay: Boolean) {

    }

    override fun onDuration(durationMs: Int) {
        if (isReportStart) {
            ProductDetailDataReport.productPageClick("$moduleName-播放", "", "")
            isReportStart = false
        }
    }

    /**
     * Reports progress as a percentage with at most 2 decimals, e.g. process 30, totalTime 120
     * gives 25.
     */
    override fun onVideoStop(process: Int, totalTime: Int) {
        val numberFormat: NumberFormat = NumberFormat.getInstance()
        numberFormat.maximumFractionDigits = 2
        val result = numberFormat.format((process.toFloat() / totalTime * 100).toDouble()) + "%"
        ProductDetailDataReport.productPageClick("$moduleName-结束", "$result%", "")
    }

}
