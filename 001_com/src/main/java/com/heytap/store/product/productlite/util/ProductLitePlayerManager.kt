package com.heytap.store.product.productlite.util

import android.media.MediaPlayer
import android.net.Uri
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton.ButtonState
import com.heytap.store.product.productlite.widget.ProductLiteVideoCard

/**
 * Plays the product-lite cards' videos, one at a time: the state button's play starts (or resumes) the card's video
 * in its player view, pause pauses it; the mute button sets its sound. The card shows each step.
 */
class ProductLitePlayerManager {

    /**
     * At most one card plays at a time; player is set only once that card's video is prepared.
     */
    private var playing: ProductLiteVideoCard? = null
    private var player: MediaPlayer? = null

    fun onStateButtonClick(state: ButtonState, card: ProductLiteVideoCard) {
        val video = card.videoPlayerViewWrapper.videoView ?: return
        when (state) {
            ButtonState.PLAY -> {
                // A PLAY for the card already prepared resumes it rather than loading the video
                // again.
                if (playing === card && player != null) {
                    video.start()
                    card.onResume()
                    return
                }
                // Any other playing video is paused first, and player is cleared until the new
                // video is prepared.
                pause()
                playing = card
                player = null
                card.onPlayPrepare()
                video.setOnPreparedListener {
                    // Another card may have started before this video finished preparing; in that
                    // case this one is left paused.
                    if (playing !== card) {
                        card.onPause(false)
                        return@setOnPreparedListener
                    }
                    player = it
                    // The card's mute state is applied before playback starts, so a muted card
                    // never plays sound.
                    volume(card.isMute())
                    video.start()
                    card.onPlayStarted()
                    card.onBufferingEnd()
                }
                video.setOnCompletionListener { card.onPlayEnd() }
                video.setVideoURI(Uri.parse(card.videoUrl))
            }
            ButtonState.PAUSE -> {
                video.pause()
                card.onPause(true)
            }
            ButtonState.BUFFERING -> {}
        }
    }

    fun mute(muted: Boolean, card: ProductLiteVideoCard) {
        // Mute taps on a card that is not playing change nothing here.
        if (playing === card) volume(muted)
    }

    /** Pauses the playing video (the page goes to the background or another video starts). */
    fun pause() {
        val card = playing ?: return
        // Only a video that is actually playing is paused and told so; this passes false, where
        // the pause button passes true.
        card.videoPlayerViewWrapper.videoView?.takeIf { it.isPlaying }?.let {
            it.pause()
            card.onPause(false)
        }
    }

    private fun volume(muted: Boolean) {
        val level = if (muted) 0f else 1f
        // Any exception from setVolume is swallowed, so a mute tap cannot crash the card.
        runCatching { player?.setVolume(level, level) }
    }
}
