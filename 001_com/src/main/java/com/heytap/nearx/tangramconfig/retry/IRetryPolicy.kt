package com.heytap.nearx.tangramconfig.retry

import android.content.Context

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

interface IRetryPolicy {

    fun attach(
        cloudConfigCtrl: TangramConfigCtrl,
        context: Context,
        map: Map<String, String>
    )

    /**
     * In milliseconds; the default gives 30 * 1000.
     */
    fun getRetryTime(): Long

    fun onCheckUpdateFailed(tag: String)

    fun onNetChanged()

    fun onRetrySuccess()
}
