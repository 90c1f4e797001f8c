// Stand-in for com.heytap.weaknetdetect.WeakNetDetectTrack of the HeyTap weak-network detection SDK (not in the
// source, served by no registry): receives the detection results to report.
package com.heytap.weaknetdetect

interface WeakNetDetectTrack {
    fun detectResultTrack(trackMap: Map<String, Double>): Boolean
}
