/*
 * Shows a brand video card with rounded corners and swaps between a placeholder image and a video
 * player. The constructor inflates the data-bound layout and hands its view stub to a
 * VideoPlayerViewWrapper. onSizeChanged builds a corner-mask path that draw removes from an
 * offscreen layer. Outside code drives playback: onFirstFrameShown fades the player in and shows
 * the mute button, onPlayStopped restores the placeholder and hides the button, and clicks on the
 * mute button report its new state through muteBtnCallback.
 */
package com.heytap.store.product.businessbase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper
import com.heytap.store.product.businessbase.data.BrandData
import com.heytap.store.product.businessbase.databinding.PfProductSearchBrandVideoLayoutBinding
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.math.abs

class SearchBrandVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so resources are first read when onSizeChanged builds the path.
     */
    private val buttonCornerRadius by lazy {
        resources.getDimensionPixelSize(R.dimen.pf_product_search_radius)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stays null until the first size change, and draw skips masking while it is null.
     */
    private var path: Path? = null

    private val binding = DataBindingUtil.inflate<PfProductSearchBrandVideoLayoutBinding>(
        LayoutInflater.from(context), R.layout.pf_product_search_brand_video_layout, this, true
    )

    /**
     * Declared after binding because property initializers run in order; if the stub is null,
     * nothing is handed to the wrapper.
     */
    private val videoPlayerViewWrapper = VideoPlayerViewWrapper().apply {
        binding.searchBrandVideoView.viewStub?.let { this.viewStubInflate(it) }
    }

    override fun draw(canvas: Canvas) {
        // The offscreen layer confines the DST_OUT clearing to this view's pixels instead of
        // punching holes in whatever lies beneath.
        val saveCount =
            canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), paint)

        super.draw(canvas)

        // Clear everything outside the rounded rect to get rounded corners
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        path?.let { canvas.drawPath(it, paint) }
        // The same paint is passed to saveLayer on the next draw, so leaving DST_OUT set would
        // change how the layer is composited.
        paint.xfermode = null

        canvas.restoreToCount(saveCount)
    }

    fun getVideoViewWrapper() = videoPlayerViewWrapper

    var muteBtnCallback: ((muted: Boolean) -> Unit)? = null

    fun bindData(data: BrandData.BrandVideoData?) {
        visibility = if (data == null) View.GONE else View.VISIBLE
        if (visibility != View.VISIBLE) return
        binding.data = data
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.searchBrandVideoMute.run {
            // Selected is reported as the muted flag, so the button starts muted and each click
            // flips and reports the new value.
            isSelected = true
            setOnClickListener {
                binding.searchBrandVideoMute.isSelected = !binding.searchBrandVideoMute.isSelected
                muteBtnCallback?.invoke(binding.searchBrandVideoMute.isSelected)
                SensorsDataAutoTrackHelper.trackViewOnClick(
                    it
                )
            }
        }

        // Starts in the stopped state, with the placeholder opaque, the player transparent and the
        // mute button hidden.
        binding.searchBrandVideoBg.alpha = 1F
        videoPlayerViewWrapper.view?.alpha = 0F

        binding.searchBrandVideoMute.visibility = View.INVISIBLE
    }

    fun onFirstFrameShown() {
        val videoViewHeight =
            videoPlayerViewWrapper.videoView?.getHeight() ?: 0
        val videoViewWidth =
            videoPlayerViewWrapper.videoView?.getWidth() ?: 0

        // Fill with black unless the video is (close to) 16:9
        if (!(videoViewHeight > 0 && videoViewWidth > 0 && abs(16f / 9 - videoViewWidth * 1f / videoViewHeight) < 0.02f)) {
            // For example, 1920x1080 gives about 1.778, within 0.02 of 16/9, so the background is
            // kept; 1080x1080 gives 1.0 and turns it black.
            setBackgroundColor(Color.BLACK)
        }
        // Placeholder and player crossfade over the same 200 ms.
        binding.searchBrandVideoBg.animate()?.alpha(0F)?.setDuration(200)?.start()
        videoPlayerViewWrapper.view?.animate()?.alpha(1F)?.setDuration(200)?.start()

        binding.searchBrandVideoMute.visibility = View.VISIBLE
    }

    fun onPlayStopped() {
        // Clears the black fill that onFirstFrameShown may have set.
        setBackgroundColor(Color.TRANSPARENT)
        binding.searchBrandVideoBg.alpha = 1F
        videoPlayerViewWrapper.view?.alpha = 0F

        binding.searchBrandVideoMute.visibility = View.INVISIBLE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rounded rect and full rect in opposite directions leave only the corners filled
        path = Path()
        path?.addRoundRect(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            buttonCornerRadius.toFloat(),
            buttonCornerRadius.toFloat(),
            Path.Direction.CCW
        )

        // With the path's default winding fill, the opposite directions cancel inside the rounded
        // rect, so only the corners remain to be removed.
        path?.addRect(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            Path.Direction.CW
        )
    }
}
