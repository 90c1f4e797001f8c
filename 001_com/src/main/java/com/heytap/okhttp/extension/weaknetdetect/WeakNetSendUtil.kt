/*
 * Wraps the weak-network detection library behind checks so a missing or uninitialised library
 * does not break calls. isSupportDetect probes the library once and caches whether it can be
 * called. isEnableDetect also requires the library to report itself initialised. proxyTrack
 * installs a callback that forwards the library's result maps to a TrackAdapter. send hands one
 * call's figures to HttpCall when detection is enabled.
 */
package com.heytap.okhttp.extension.weaknetdetect

import com.heytap.common.Logger
import com.heytap.nearx.net.track.TrackAdapter
import com.heytap.weaknetdetect.WeakNetDetectHelper
import com.heytap.weaknetdetect.WeakNetDetectTrack
import com.heytap.weaknetdetect.httpCall.HttpCall
import com.heytap.weaknetdetect.httpCall.HttpCallData

internal object WeakNetSendUtil {

    /**
     * Holds the id of the thread that first initialised the object, not of later callers.
     */
    private val TAG = "WeakNetSendUtil ${Thread.currentThread().id}"

    /**
     * Unlike the support probe, the initialised flag is read again on every call and never cached.
     */
    fun isEnableDetect(logger: Logger): Boolean {
        logger.d(TAG, "isEnableDetect, isSupportDetect:${isSupportDetect()}")
        return if (isSupportDetect()) {
            val isInit = WeakNetDetectHelper.getIsInit()
            logger.d(TAG, "isEnableDetect, isInit:${isInit}")
            isInit
        } else {
            false
        }
    }

    /**
     * Any Throwable from the probe, such as a missing class, yields false, and the lazy keeps that
     * result for the process.
     */
    private val isSupportDetectLazy = lazy {
        try {
            WeakNetDetectHelper.getIsInit()
            true
        } catch (th : Throwable) {
            false
        }
    }

    fun isSupportDetect() : Boolean {
        return isSupportDetectLazy.value
    }

    fun proxyTrack(trackAdapter: TrackAdapter, logger: Logger) {
        logger.d(TAG, "register weakNetDetect Track proxy, isSupportDetect:${isSupportDetect()}")
        if (isSupportDetect()) {
            try {
                WeakNetDetectHelper.setInfoReport(object : WeakNetDetectTrack {
                    override fun detectResultTrack(trackMap: Map<String, Double>): Boolean {
                        // Leftover entries are dropped first, so each track carries only this
                        // map's keys.
                        if (trackAdapter.clearData()) {
                            logger.d(TAG, "trackAdapter has data, finish clear")
                        }
                        return try {
                            logger.d(TAG, "trackMap size: ${trackMap.size}")
                            trackMap.forEach { entry ->
                                logger.d(TAG, "trackMap, key: ${entry.key}, value: ${entry.value}")
                                // Values are sent as their Double string form, e.g. 0.05 becomes
                                // "0.05".
                                trackAdapter.add(
                                    entry.key,
                                    entry.value.toString()
                                )
                            }
                            // The three identifiers are the constants declared at the bottom of
                            // this file.
                            trackAdapter.track(
                                APP_CODE,
                                HTTP_CATEGORY,
                                WEAK_NET_NETWORK_ID
                            )
                            true
                        } catch (e: java.lang.Exception) {
                            logger.e(TAG, "detectResultTrack, ${e.message}")
                            false
                        }
                    }
                })
                logger.d(TAG, "register weakNetDetect Track proxy success")
            } catch (th : Throwable) {
                logger.e(TAG, "register weakNetDetect Track proxy exception: ${th.message}")
            }
        }
    }

    fun send(
        callSuccess : Boolean, dnsSuccess: Boolean, connectSuccess: Boolean,
        connectFailReason: String, connectCostTime: Long, lossRate : Double, rtt : Int, logger: Logger
    ) {
        logger.d(TAG, "start send")
        // When detection is disabled the data is dropped without logging beyond the checks.
        if (isEnableDetect(logger)) {
            try {
                // Any Throwable from the library is caught below, so reporting never fails the
                // call's event callback.
                HttpCall.setHttpCallScore(
                    HttpCallData(callSuccess, dnsSuccess, connectSuccess,
                        connectFailReason, connectCostTime, lossRate, rtt))
                logger.d(TAG, "send end, callSuccess: $callSuccess, dnsSuccess: $dnsSuccess, " +
                        "connectSuccess: $connectSuccess,connectFailReason: $connectFailReason, connectCostTime: $connectCostTime, " +
                        "lossRate: $lossRate, rtt: $rtt")
            } catch (th : Throwable) {
                logger.e(TAG, "send exception: ${th.message}")
            }
        }
    }

    fun sendAppBackRunningData( enable : Int, pingScoreWeights: Double,systemScoreWeights: Double, logger: Logger) {
    }

    fun sendAppRunningData(enable : Int, pingScoreWeights: Double, httpCallScoreWeights: Double, systemScoreWeights: Double, rttWeights: Double, lossRateWeights: Double, logger: Logger) {
    }
}

/**
 * Identifiers passed to trackAdapter.track for every detection result.
 */
const val HTTP_CATEGORY = "10000"
const val APP_CODE = 20214
const val WEAK_NET_NETWORK_ID = "10013"
