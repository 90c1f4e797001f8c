/*
 * Contract for registering a crash collector from a context and a version string.
 */
package com.oplus.nearx.cloudconfig.crash

import android.content.Context

interface CrashTrackException {

    fun registerExceptionCollector(context: Context, version: String)
}
