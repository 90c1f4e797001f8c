/*
 * A pull-to-refresh header for SmartRefreshLayout that drives a Lottie animation and a text tip
 * from the layout's drag and state callbacks. While dragging, onMoving maps the pull percent into
 * the first animation segment. The Refreshing state loops a middle segment, and on finish the
 * remainder plays while onFinish tells the layout how long to wait. Tip text comes from a
 * swappable RefreshTipsProvider: either fixed per-state strings or a rotating list. The child
 * views are looked up in onFinishInflate, so the header must be inflated from a layout holding
 * those ids before tintColor or any callback touches them.
 */
package com.heytap.store.base.widget.refresh.header

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.heytap.store.base.widget.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import java.util.LinkedList
import kotlin.math.max

/**
 * 统一下拉刷新head
 * @property tipsProvider RefreshTipsProvider
 * @property steps FloatArray
 * @property animView LottieAnimationView
 * @property tipView TextView
 * @property originMaxFrame Int
 */
class OStoreRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), RefreshHeader {

    /**
     * The blank pull-cancel and finish strings make updateTips keep whatever text was already
     * showing in those states.
     */
    private var tipsProvider: RefreshTipsProvider = StatefulTips(
        pullDownToRefresh = context.getString(R.string.refresh_tips_pull_down_to_refresh),
        pullDownCancel = "",
        releaseToRefresh = context.getString(R.string.refresh_tips_release_to_refresh),
        refreshing = context.getString(R.string.refresh_tips_refreshing),
        refreshFinish = ""
    )

    /**
     * [0.0f, 0.15f] pull down
     * [0.15f, 0.67f] refreshing
     * 0.773f end of the finish delay
     */
    private val steps = floatArrayOf(0.15f, 0.67f, 0.773f)
    private var originMaxFrame = 0
    private lateinit var animView: LottieAnimationView
    private lateinit var tipView: TextView

    /**
     * Tints the tip text, and registers a value callback on every Lottie layer (key path "**")
     * that paints content with the color using SRC_ATOP; both lateinit views must already be set.
     */
    var tintColor = 0
        set(@ColorInt color) {
            field = color
            tipView.setTextColor(color)
            animView.addValueCallback(
                KeyPath("**"), LottieProperty.COLOR_FILTER,
                object : SimpleLottieValueCallback<ColorFilter> {
                    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>?): ColorFilter {
                        return PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            )
            requestLayout()
        }

    /**
     * Assigning the same value reruns the setter, re-registering the Lottie color callback at the
     * start of each pull.
     */
    private fun resetTintColor() {
        tintColor = tintColor
    }

    private fun updateAnim(state: RefreshState) {
        when (state) {
            // Pull segment 0 to 0.15, played once.
            RefreshState.PullDownToRefresh -> {
                resetTintColor()
                animView.setMinAndMaxProgress(0f, steps[0])
                animView.repeatCount = 0
            }
            // Loops 0.15 to 0.67 until the state changes.
            RefreshState.Refreshing -> {
                animView.setMinAndMaxProgress(steps[0], steps[1])
                animView.repeatCount = LottieDrawable.INFINITE
            }
            // Plays once from the current frame to the end, so the finish continues from where the
            // loop stopped rather than jumping.
            RefreshState.RefreshFinish -> {
                animView.setMinAndMaxProgress(animView.progress, 1f)
                animView.repeatCount = 0
            }
            else -> {
            }
        }
    }

    private fun updateTips(state: RefreshState) {
        // Blank tips are skipped, leaving the previous text on screen.
        tipsProvider.getTip(state).takeUnless { it.isBlank() }?.apply {
            tipView.text = this
        }
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return this
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Returns the finish delay in milliseconds: the duration times the progress left before 0.773.
     * For example, 2000 ms at progress 0.5 gives 2000 × 0.273 = 546 ms. Progress already past
     * 0.773 is clamped to 0.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        animView.playAnimation()
        val dur = animView.duration * (max(steps[2] - animView.progress, 0f))
        return dur.toInt()
    }

    /**
     * The tint is set last because its setter needs both views.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        animView = findViewById(R.id.refresh_header_anim)
        animView.setAnimation(ANIM_RES)
        originMaxFrame = animView.maxFrame.toInt()
        tipView = findViewById(R.id.refresh_header_tip)
        animView.drawable
        tintColor = ContextCompat.getColor(context, R.color.refresh_default_tint_color)
    }

    /**
     * Supplies text for a refresh state; a blank result keeps the current tip.
     */
    interface RefreshTipsProvider {
        fun getTip(state: RefreshState): String
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Scales the pull percent into the pull segment; half a pull (0.5) gives progress 0.075.
        animView.progress = percent * steps[0]
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * Starts playback of whichever range updateAnim last set.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        animView.playAnimation()
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // The animation range is updated before the tip for every state change.
        updateAnim(newState)
        updateTips(newState)
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * A one-item stateless list shows the same text in every state.
     */
    fun setTip(tip: String) {
        setTips(tips = arrayListOf(tip))
    }

    /**
     * 设置带状态的提示文字
     * @param pullDownToRefresh String
     * @param pullDownCancel String
     * @param releaseToRefresh String
     * @param refreshing String
     * @param refreshFinish String
     */
    @JvmOverloads
    fun setTips(
        pullDownToRefresh: String = "",
        pullDownCancel: String = "",
        releaseToRefresh: String = "",
        refreshing: String = "",
        refreshFinish: String = ""
    ) {
        // Replaces the provider; omitted states default to blank and so keep the previous text.
        tipsProvider = StatefulTips(
            pullDownToRefresh,
            pullDownCancel,
            releaseToRefresh,
            refreshing,
            refreshFinish
        )
    }

    /**
     * 设置无状态提示，将按照顺序循环显示
     * @param tips List<String>
     */
    fun setTips(tips: List<String>) {
        // An empty list yields blank tips, so the text never changes.
        tipsProvider = StatelessTips(tips)
    }

    /**
     * 提示变换，无状态
     * @property queue LinkedList<String>
     * @constructor
     */
    inner class StatelessTips(tips: List<String>) : RefreshTipsProvider {
        /**
         * Rotated in place so the list order cycles indefinitely.
         */
        private val queue = LinkedList<String>()

        init {
            queue.addAll(tips)
        }

        override fun getTip(state: RefreshState): String = when (state) {
            RefreshState.None -> {
                // Returning to None moves the head to the tail and shows it; the other states peek
                // the new head. With [A, B], None shows A and leaves [B, A], so the next pull
                // shows B.
                queue.poll()?.also { queue.offer(it) } ?: ""
            }
            else -> {
                queue.peek() ?: ""
            }
        }
    }

    /**
     * 提示变换，固定状态
     * @property pullDownToRefresh String
     * @property pullDownCancel String
     * @property releaseToRefresh String
     * @property refreshing String
     * @property refreshFinish String
     * @constructor
     */
    inner class StatefulTips(
        private var pullDownToRefresh: String,
        private var pullDownCancel: String,
        private var releaseToRefresh: String,
        private var refreshing: String,
        private var refreshFinish: String
    ) : RefreshTipsProvider {
        /**
         * Unlisted states map to blank, which leaves the tip unchanged.
         */
        override fun getTip(state: RefreshState): String {
            return when (state) {
                RefreshState.PullDownToRefresh -> pullDownToRefresh
                RefreshState.PullDownCanceled -> pullDownCancel
                RefreshState.ReleaseToRefresh -> releaseToRefresh
                RefreshState.Refreshing -> refreshing
                RefreshState.RefreshFinish -> refreshFinish
                else -> ""
            }
        }
    }

    var offsetY = 0

    companion object {
        /**
         * Asset name passed to setAnimation in onFinishInflate.
         */
        private const val ANIM_RES = "refresh_animation.json"
    }
}
