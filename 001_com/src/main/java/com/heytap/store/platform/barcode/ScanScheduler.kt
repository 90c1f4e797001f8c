package com.heytap.store.platform.barcode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/**
 * Runs one bar-code scan for a store page: scanBarCode opens a scanner, the code read (or "" when none) goes to the
 * callback set for it. The store's own capture page (CaptureFragment) is not in this build, so the scan is asked of
 * an installed scanner app (the ZXing scan action); without one the answer is "".
 */
class ScanScheduler private constructor() {

    /**
     * One callback for the whole app; a later set replaces the earlier one, and null stops
     * delivery.
     */
    private var scanCallback: ((String?) -> Unit)? = null

    fun setScanCallback(callback: ((String?) -> Unit)?) {
        scanCallback = callback
    }

    fun scanBarCode(activity: Activity) {
        try {
            // The answer comes to the activity's onActivityResult under REQUEST_SCAN; the page
            // must pass it on to onScanResult.
            activity.startActivityForResult(Intent(ACTION_SCAN), REQUEST_SCAN)
        } catch (e: ActivityNotFoundException) {
            // With no app for the scan action, the answer is "" right away.
            onScanResult("")
        }
    }

    /** The scanner's answer (the page that started it passes its activity result on). */
    fun onScanResult(code: String?) {
        // With no callback set, the code is dropped.
        scanCallback?.invoke(code)
    }

    companion object {
        const val ACTION_SCAN = "com.google.zxing.client.android.SCAN"
        /**
         * The request code the page's onActivityResult must match.
         */
        const val REQUEST_SCAN = 0x5CA
        private val INSTANCE by lazy { ScanScheduler() }

        @JvmStatic
        fun getInstance(): ScanScheduler = INSTANCE
    }
}
