// Stand-in for com.heytap.weaknetdetect.WeakNetDetectHelper of the HeyTap weak-network detection SDK (not in the
// source, served by no registry): the SDK is never initialised here, so nothing is detected.
package com.heytap.weaknetdetect

object WeakNetDetectHelper {
    @JvmStatic
    fun getIsInit(): Boolean = false

    @JvmStatic
    fun setInfoReport(track: WeakNetDetectTrack) {
    }
}
