package com.heytap.store.platform.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The play-state button over a small video card: shows play, pause or buffering, as [switchToState] says. */
class VideoPlayerLiteVideoCardPlayStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class ButtonState { PLAY, PAUSE, BUFFERING }

    var state: ButtonState = ButtonState.PLAY
        private set

    init {
        // Sets the play icon at once; the property default alone would leave the view without an
        // image.
        switchToState(ButtonState.PLAY)
    }

    fun switchToState(newState: ButtonState) {
        // state is set before the icon; the when must cover every value, so a new state needs an
        // icon.
        state = newState
        setImageResource(
            when (newState) {
                ButtonState.PLAY -> android.R.drawable.ic_media_play
                ButtonState.PAUSE -> android.R.drawable.ic_media_pause
                ButtonState.BUFFERING -> android.R.drawable.ic_popup_sync
            }
        )
    }
}
