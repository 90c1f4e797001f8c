package com.heytap.nearx.tangramconfig.retry

import android.content.Context

import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 * Waits a fixed 30 s before a retry and only logs failures; net changes and successes need no
 * action.
 */
class DefaultRetryPolicy : IRetryPolicy {

    private var cloudCtrl: TangramConfigCtrl? = null

    override fun attach(
        cloudConfigCtrl: TangramConfigCtrl,
        context: Context,
        map: Map<String, String>
    ) {
        // The controller is kept only for its logger.
        this.cloudCtrl = cloudConfigCtrl
    }

    override fun getRetryTime(): Long {
        // 30 * 1000 ms = 30 s, the same after every failure.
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
