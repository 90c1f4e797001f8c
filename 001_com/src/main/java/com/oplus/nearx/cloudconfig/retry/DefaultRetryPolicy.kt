/*
 * Minimal retry policy that keeps the controller only so it can log failed update checks. It
 * schedules no retries and always reports a 30000 ms retry time.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

class DefaultRetryPolicy : IRetryPolicy {

    private var cloudCtrl: CloudConfigCtrl? = null

    override fun attach(
        cloudConfigCtrl: CloudConfigCtrl,
        context: Context,
        map: Map<String, String>
    ) {
        this.cloudCtrl = cloudConfigCtrl
    }

    override fun getRetryTime(): Long {
        return 30 * 1000L
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudCtrl?.logger?.d("DefaultRetryPolicyTAG", "request failed.....default policy catch")
    }

    override fun onRetrySuccess() {
    }

    override fun onNetChanged() {
    }

}
