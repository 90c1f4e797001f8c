package com.heytap.store.platform.videoplayer.base

import android.content.Context
import android.content.Intent

/**
 * 播放器事件：进入全屏、播放/暂停、拿到时长、停止（停在第几毫秒、总时长）
 */
interface IVideoPlayerListener {
    /**
     * Called before the activity starts, so the intent can still be changed.
     */
    fun onStartFullScreen(context: Context, intent: Intent)

    fun videoPlay(isPlay: Boolean)

    fun onDuration(durationMs: Int)

    fun onVideoStop(process: Int, totalTime: Int)
}
