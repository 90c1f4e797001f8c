package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.util.SPUtils
import kotlin.random.Random

/**
 * Spreads a product's update checks over time when random-time requests are on: the server's
 * "parting-product-minutes" gives the window (minutes); a check waits a random part of it, and at most one
 * check runs per window after the last successful one.
 */
internal class DiscreteTimeManager(private val controller: TangramConfigCtrl) {
    private var enable = false
    private var intervalKey = ""
    private var lastTimeKey = ""
    private var discreteTime = -1L

    fun initProductTimeParams(enable: Boolean, intervalKey: String, lastTimeKey: String, defaultParams: String) {
        this.enable = enable
        this.intervalKey = intervalKey
        this.lastTimeKey = lastTimeKey
        // A default is stored only when nothing is stored yet, so a window the server set earlier
        // is kept.
        if (SPUtils.getSpString(intervalKey).isNullOrEmpty() && defaultParams.isNotEmpty()) {
            SPUtils.updateSpString(intervalKey, defaultParams)
        }
    }

    fun enableRandomTimeRequest(): Boolean = enable && intervalMillis() > 0

    /**
     * Stored minutes to milliseconds: "5" gives 300000. A missing or non-numeric value gives 0,
     * which turns random-time requests off.
     */
    private fun intervalMillis(): Long = (SPUtils.getSpString(intervalKey)?.trim()?.toLongOrNull() ?: 0L) * 60 * 1000L

    /**
     * With no stored last time (0), this is always true.
     */
    fun isAllowRequestWithLimit(): Boolean =
        System.currentTimeMillis() - SPUtils.getSpLong(lastTimeKey, 0L) >= intervalMillis()

    fun getDiscreteTime(): Long {
        // Drawn once and kept until clearDiscreteTimes. A 5-minute window gives 0 to 299999 ms.
        // The floor of 1 keeps nextLong's bound positive.
        if (discreteTime < 0) discreteTime = Random.nextLong(intervalMillis().coerceAtLeast(1L))
        return discreteTime
    }

    fun clearDiscreteTimes() {
        discreteTime = -1L
    }

    fun updateLastCheckUpdateTimeWithSP(key: String, time: Long) {
        SPUtils.updateSpLong(key, time)
    }

    fun updateIntervalTimeParamsWithSP(key: String, minutes: String) {
        // A non-numeric value is ignored, so the last valid window stays.
        if (minutes.trim().toLongOrNull() != null) SPUtils.updateSpString(key, minutes.trim())
        controller.logger.d("DiscreteTime", "interval of $key: $minutes")
    }
}
