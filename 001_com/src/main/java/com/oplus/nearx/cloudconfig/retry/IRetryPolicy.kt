/*
 * Contract through which a CloudConfigCtrl attaches a retry policy and reports failed checks,
 * successful retries and network changes to it.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

interface IRetryPolicy {

    fun attach(
        cloudConfigCtrl: CloudConfigCtrl,
        context: Context,
        map: Map<String, String>
    )

    fun getRetryTime(): Long

    fun onCheckUpdateFailed(tag: String)

    fun onNetChanged()

    fun onRetrySuccess()
}
