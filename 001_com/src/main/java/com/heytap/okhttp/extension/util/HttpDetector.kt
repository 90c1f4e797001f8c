package com.heytap.okhttp.extension.util

import android.content.Context
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/** Makes the network detector of a cloud-config product (HeyCenterHelper, when network detection is on). */
object HttpDetector {
    /**
     * Each call makes a new detector. Callers keep the one they use.
     */
    @JvmStatic
    fun create(context: Context, productId: String, cloudConfigCtrl: TangramConfigCtrl): NetworkDetectorManager =
        NetworkDetectorManager(context, productId)
}
