/*
 * Plays a product video inside the gallery, using a player inflated from a stub, a preview image,
 * a play-state button, a progress bar and a mute button. Taps on the buttons are passed to a
 * ProductLitePlayerManager. The on* methods set the button state, the button visibility and the
 * preview image for each playback event. The mute and paused-by-click flags are kept in the
 * adapter's ItemState, so they survive rebinding. Visibility changes can be delayed, and any newer
 * change cancels a pending one.
 */
package com.heytap.store.product.productlite.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper
import com.heytap.store.product.businessbase.data.newdata.ResourceForm
import com.heytap.store.product.productlite.adapter.ProductLiteListAdapter
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.sdk.R

class ProductLiteVideoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates the player view from the stub in onFinishInflate.
     */
    val videoPlayerViewWrapper = VideoPlayerViewWrapper()
    private lateinit var bgView: ImageView
    private lateinit var stateButton: VideoPlayerLiteVideoCardPlayStateButton
    var playerManager: ProductLitePlayerManager? = null
    /**
     * Shared per-item state. It stays null until setContent, and while it is null the mute and
     * pause flags are not stored.
     */
    private var state: ProductLiteListAdapter.ItemState? = null
    var videoUrl = ""
    private lateinit var progressBar: ProgressBar
    private lateinit var muteButton: ImageButton
    /**
     * The pending delayed visibility change, if any, kept so that the next change can cancel it.
     */
    private var visibilityChangeRunner: VisibilityChangeRunner? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        val playerViewStub = findViewById<ViewStub>(R.id.product_lite_video_card_player)
        videoPlayerViewWrapper.viewStubInflate(playerViewStub)
        bgView = findViewById(R.id.product_lite_video_card_bg)
        stateButton = findViewById(R.id.product_lite_video_card_state_button)
        stateButton.setOnClickListener {
            playerManager?.onStateButtonClick(stateButton.state, this@ProductLiteVideoCard)
        }
        // In PLAY the tap acts as a click on the state button. In PAUSE it flips the button at
        // once and, if that made it visible, schedules a flip back after BUTTON_HIDE_DELAY: hidden
        // becomes visible and then hidden 1000 ms later, while visible simply becomes hidden. In
        // any other state it shows the button.
        setOnClickListener {
            when (stateButton.state) {
                VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PLAY -> {
                    stateButton.callOnClick()
                }
                VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PAUSE -> {
                    updateStateButtonVisibility(false, true)
                    if (stateButton.visibility == View.VISIBLE) {
                        updateStateButtonVisibility(true, true)
                    }
                }
                else -> {
                    stateButton.visibility = View.VISIBLE
                }
            }
        }
        progressBar = findViewById(R.id.product_lite_video_card_progressbar)
        progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor("#FFF43131"))
        progressBar.progressBackgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        muteButton = findViewById(R.id.product_lite_video_card_mute_button)
        // Pill-shaped outline sized from the dimension resources, not from the view bounds, with a
        // corner radius of half the height. clipToOutline then clips the button to it.
        muteButton.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val width = resources.getDimensionPixelSize(R.dimen.pf_product_product_lite_card_small_button_width)
                val height = resources.getDimensionPixelSize(R.dimen.pf_product_product_lite_card_small_button_height)
                outline.setRoundRect(0, 0, width, height, height / 2f)
            }
        }
        muteButton.clipToOutline = true
        // Selected means muted. The toggle updates the icon, tells the manager and stores the flag
        // in the shared state.
        muteButton.setOnClickListener { view: View ->
            view.isSelected = !view.isSelected
            updateButtonSelectedImage()
            playerManager?.mute(view.isSelected, this@ProductLiteVideoCard)
            state?.mute = isMute()
        }
    }

    private fun updateButtonSelectedImage() {
        val resId = if (muteButton.isSelected) R.drawable.pf_product_product_audio_off else R.drawable.pf_product_product_audio_on
        muteButton.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    // flip toggles the current visibility; otherwise expected decides it
    private fun updateStateButtonVisibility(delay: Boolean, flip: Boolean = false, expected: Boolean = true) {
        // Cancels any earlier delayed change so that a stale one cannot override this one.
        removeCallbacks(visibilityChangeRunner)
        visibilityChangeRunner = null
        // With flip, the target is computed from the visibility at call time, not at the time a
        // delayed change runs.
        val visibility = if (flip) {
            if (stateButton.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        } else {
            if (expected) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
        if (!delay) {
            stateButton.visibility = visibility
        } else {
            visibilityChangeRunner = VisibilityChangeRunner(visibility, stateButton)
            postDelayed(visibilityChangeRunner, BUTTON_HIDE_DELAY)
        }
    }

    fun onBufferingEnd() {
        stateButton.switchToState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PAUSE)
        updateStateButtonVisibility(false, false, false)
    }

    fun onBufferingStart() {
        stateButton.switchToState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        updateStateButtonVisibility(false, false, true)
    }

    fun onPause(pausedByClick: Boolean) {
        stateButton.switchToState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PLAY)
        // Sticky: once true, it stays true across later pauses until onPlayPrepare or onResume
        // clears it. With no state, the assignment is skipped.
        state?.pausedByClick = pausedByClick || state?.pausedByClick ?: false
        updateStateButtonVisibility(false, false, true)
    }

    fun onPlayEnd() {
        updateProgress(0, 0)
        stateButton.switchToState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PLAY)
        // Restores the preview image that onPlayStarted faded out.
        bgView.alpha = 1F
        updateStateButtonVisibility(false, false, true)
    }

    fun onPlayPrepare() {
        stateButton.switchToState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        updateProgress(0, 0)
        state?.pausedByClick = false
        updateStateButtonVisibility(false, false, true)
    }

    fun onPlayStarted() {
        // Fades the preview out over 200 ms so that the player shows through.
        bgView.animate().alpha(0F).setDuration(200L)
        updateStateButtonVisibility(false, false, false)
    }

    fun onResume() {
        stateButton.switchToState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.PAUSE)
        state?.pausedByClick = false
        updateStateButtonVisibility(false, false, false)
    }

    fun setContent(form: ResourceForm, state: ProductLiteListAdapter.ItemState) {
        this.state = state
        // A missing URL becomes an empty string. A missing preview leaves the image already in
        // bgView in place.
        videoUrl = form.url ?: ""
        form.previewImage?.let {
            ImageLoader.load(it, bgView)
        }
        // Restores the mute toggle from the shared state after rebinding.
        muteButton.isSelected = state.mute
        updateButtonSelectedImage()
    }

    fun setPlayManager(manager: ProductLitePlayerManager) {
        this.playerManager = manager
    }

    fun updateButtonState(state: VideoPlayerLiteVideoCardPlayStateButton.ButtonState) {
        stateButton.switchToState(state)
    }

    fun updateProgress(progress: Int, max: Int) {
        // Max is set before progress because ProgressBar clamps progress to the current max.
        // onPlayEnd and onPlayPrepare pass 0, 0 to clear the bar.
        progressBar.max = max
        progressBar.progress = progress
    }

    fun isMute(): Boolean {
        return muteButton.isSelected
    }

    fun isPausedByClick(): Boolean {
        // False when no state is bound.
        return state?.pausedByClick == true
    }

    companion object {
        const val BUTTON_HIDE_DELAY = 1000L
    }

    /**
     * Applies a fixed visibility to a view when posted.
     */
    class VisibilityChangeRunner(var visibility: Int, var view: View) : java.lang.Runnable {
        override fun run() {
            view.visibility = visibility
        }
    }
}
