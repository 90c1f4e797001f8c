/*
 * Logs the error's what and extra codes under the VideoPlayView tag and returns false, leaving the
 * error unhandled for MediaPlayer.
 */
package com.heytap.store.product.widget

import android.media.MediaPlayer
import com.heytap.store.util.LogUtil

object PlayVideoFallbackErrorListener : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        LogUtil.d("VideoPlayView", "initPlayVideo what: ${what}")
        LogUtil.d("VideoPlayView", "initPlayVideo extra: ${extra}")
        return false
    }
}
