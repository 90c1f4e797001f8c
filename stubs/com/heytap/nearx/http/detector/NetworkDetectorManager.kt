// Stand-in for com.heytap.nearx.http.detector.NetworkDetectorManager of the HeyTap network detector SDK (not in the
// source, served by no registry): runs network diagnoses on request; nothing asks for one here.
package com.heytap.nearx.http.detector

import android.content.Context

class NetworkDetectorManager(val context: Context, val productId: String)
