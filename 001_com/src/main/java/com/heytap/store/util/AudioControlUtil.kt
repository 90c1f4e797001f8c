/*
 * Controls the music stream through the system AudioManager, fetched again from the application
 * context on each call. audioAdjustment toggles mute and reports the new state, isStreamMute
 * checks for a volume near zero, and setAudioMute mutes or unmutes directly. Each uses the
 * stream-adjust API on Android M and newer, and setStreamMute on older versions.
 */
package com.heytap.store.util

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.heytap.store.config.ContextGetter

class AudioControlUtil {
    companion object {

        /**
         * Returns null when no application context is available.
         */
        fun getAudioManager(): AudioManager? {
            var audioManager: AudioManager? = null
            if (ContextGetter.getContext() != null) {
                audioManager =
                    ContextGetter.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            }
            return audioManager
        }

        private var audioManager: AudioManager? = null

        /**
         * 调节声音
         */
        @JvmStatic
        fun audioAdjustment(): Boolean {
            // Works as a toggle. At volume 0 it unmutes and returns false; at any other volume it
            // mutes and returns true, so true means the stream was just muted. An exception or a
            // missing AudioManager also gives false.
            try {
                val audioManager: AudioManager = getAudioManager() ?: return false
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
                    }else{
                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
                    }
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        // If the volume is still 0 after unmuting, the index is set to 5 directly;
                        // 5 is also passed as the flags argument.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 5)
                    }
                    return false
                } else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
                    }else{
                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC,true)
                    }
                    return true
                }
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * 是否是最小音量
         */
        @JvmStatic
        fun isStreamMute(keycode: Int): Boolean {
            // Counts volume 0 or 1 as muted for every keycode except 10005, where the test is
            // volume below 0. Example: volume 1 gives true for 10006 and false for 10005. Before
            // API 23, a not-muted result also clears the stream's mute flag.
            var audioMute = false
            val audioManager: AudioManager = getAudioManager() ?: return audioMute
            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioMute = when (keycode) {
                10006 -> {
                    streamVolume == 1 || streamVolume == 0
                }
                10005 -> {
                    streamVolume < 0
                }
                else -> {
                    streamVolume == 1 || streamVolume == 0
                }
            }

            if (!audioMute && Build.VERSION.SDK_INT < 23) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
            return audioMute
        }

        /**
         * 设置是否静音
         */
        @JvmStatic
        fun setAudioMute(boolean: Boolean) {
            // Mutes for true and unmutes for false; does nothing when no AudioManager is
            // available.
            if (boolean) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getAudioManager()?.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_MUTE,
                        0
                    )
                } else {
                    getAudioManager()?.setStreamMute(AudioManager.STREAM_MUSIC, true)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getAudioManager()?.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_UNMUTE,
                        0
                    )
                } else {
                    getAudioManager()?.setStreamMute(AudioManager.STREAM_MUSIC, false)
                }
            }
        }

        fun setAudioManager(audioManager: AudioManager?) {
            this.audioManager = audioManager
        }
    }
}
