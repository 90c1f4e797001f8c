/*
 * Shows one gallery video as four stacked children of a FrameLayout: the player view inflated from
 * a ViewStub, a first-frame image, a centered loading spinner and a play button. play, pause,
 * resume, stop and reset move videoState.playState between STOP, PAUSE and PLAYING, drive the
 * VideoPlayerWrapper to match, switch which children are visible and report each change through
 * playEventCallback. Status events from the player arrive on playListener, which hides the
 * first-frame image, stops the spinner, forwards progress, or drops back to PAUSE. initView runs
 * from init and must come first, because it creates the player and fills every lateinit image view
 * the other methods touch.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.heytap.store.base.core.util.AudioFocusHelper
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.imagepicker.utils.ToastUtilx
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SPUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerStatusListener
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper
import kotlin.jvm.JvmOverloads

@SuppressLint("ViewConstructor")
class VideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
    url: String = "",
    firstVideoPic: String,
    loopPlay: Boolean = false
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Built lazily from the constructor's url and firstVideoPic; every control method reads and
     * writes its playState, and getVideoStateValue returns this same instance.
     */
    private val videoState: GalleryVideoState by lazy(VideoViewVideoStateClosure2(url, firstVideoPic))

    private val isVideoLoopPlay: Boolean by lazy(VideoViewIsVideoLoopPlayClosure2(loopPlay))

    private val cachePath: String by lazy(VideoViewCachePathClosure2(context))

    /**
     * 视频播放回调
     */
    var playEventCallback: ((VideoCallBackEntity) -> Unit)? = null
        set(value) {
            // The assigned callback is kept only when videoState.url is non-empty; with a null or
            // empty url the field stays null, so such a view reports no events at all.
            videoState.url.apply {
                field = if (isNullOrEmpty()) {
                    null
                } else {
                    value
                }
            }
        }

    /**
     * 是否正在开启loading动画
     */
    private var loadingIsStart = false

    /**
     * 视频loading动画
     */
    private val rotateAnimation: RotateAnimation by lazy(VideoViewRotateAnimationClosure2)

    /**
     * 音视频焦点相关
     */
    private var isMute = true
    private val audioFocusHelper by lazy {
        AudioFocusHelper(this.context)
    }

    /**
     * 播放器模版
     */
    private var playerViewWrapper: VideoPlayerViewWrapper? = null

    /**
     * 播放器
     */
    private var vodPlayer: VideoPlayerWrapper? = null

    /**
     * 播放器视图
     */
    private var tv: View? = null

    /**
     * 首帧图片显示
     */
    lateinit var imageViewFirst: ImageView

    /**
     * 视频播放按钮
     */
    lateinit var imageView: ImageView

    /**
     * 视频播放loading
     */
    lateinit var videoLoading: ImageView

    /**
     * 视频播放状态监听
     */
    private val playListener = object : VideoPlayerStatusListener {
        // Only the codes listed here get a response; any other event is ignored.
        override fun onPlayEventComing(event: Int, bundle: Bundle?) {
            when (event) {
                2 -> {
                    //视频开始loading
                    startLoadingAnimation()
                }
                3 -> {
                    // 隐藏首帧图并停止loading
                    imageViewFirst.visibility = View.GONE
                    clearLoadingAnimation()
                }
                100 -> {
                    // 播放进度回调
                    imageViewFirst.visibility = View.GONE
                    clearLoadingAnimation()
                    // Each bundle value is read as an Int and turned into a Float, with 0f used
                    // when it is missing. For example, a null bundle yields
                    // VideoCallBackEntity(0f, 0f, position, 100, null, 0f, true).
                    val playableDuration = bundle?.getInt("EVT_PLAYABLE_DURATION_MS")
                    val playCurrentPos = bundle?.getInt("EVT_PLAY_PROGRESS_MS")
                    val playableTime = bundle?.getInt("EVT_PLAY_DURATION_MS")
                    playEventCallback?.invoke(
                        VideoCallBackEntity(
                            playableTime?.toFloat() ?: 0f,
                            playCurrentPos?.toFloat() ?: 0f,
                            videoState.position,
                            event,
                            bundle,
                            playableDuration?.toFloat() ?: 0f,
                            true
                        )
                    )
                }
                // Setting PAUSE rather than STOP means the next play() takes its resume branch
                // instead of calling startPlay again.
                102 -> {
                    // 播放结束后回到暂停态
                    videoState.playState = GalleryVideoState.PlayState.PAUSE
                    imageView.visibility = View.VISIBLE
                    clearLoadingAnimation()
                }
                // Only the spinner is cleared here; playState and the play button are left
                // unchanged.
                20007 -> {
                    clearLoadingAnimation()
                }
            }
        }
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // The player has to exist before the apply block near the end of initView configures it
        // and hands it the listener.
        vodPlayer = VideoPlayerWrapper(context)

        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER

        // The ViewStub is added first, so the player view sits at the bottom and the first-frame
        // image, spinner and play button are drawn over it. The player view stays hidden until
        // play() or pause() shows it.
        val viewStub = ViewStub(context)
        viewStub.layoutResource = R.layout.pf_videoplayer_viewstub
        viewStub.layoutParams = layoutParams
        addView(viewStub)

        playerViewWrapper = VideoPlayerViewWrapper()
        playerViewWrapper?.viewStubInflate(viewStub)
        vodPlayer?.setPlayerView(viewStub)
        val vodPlayer = vodPlayer
        val playerViewWrapper = playerViewWrapper
        tv = playerViewWrapper?.getView()
        tv?.visibility = View.GONE
        // Stored on videoState so that play() and resume() can hand it back to the player through
        // setPlayerViewWrapper.
        videoState.playViewWrapper = playerViewWrapper


        imageViewFirst = ImageView(context)
        val mImgLayParam = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mImgLayParam.gravity = Gravity.CENTER
        imageViewFirst.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageViewFirst, mImgLayParam)

        videoLoading = ImageView(context)
        val sizeLayoutParams = LayoutParams(
            SizeUtils.dp2px(24f),
            SizeUtils.dp2px(24f)
        )
        videoLoading.visibility = View.GONE
        videoLoading.setImageResource(R.drawable.pf_ip_video_loading)
        sizeLayoutParams.gravity = Gravity.CENTER
        addView(videoLoading, sizeLayoutParams)

        if (videoState.firstVideoPic != null) {
            ImageLoader.load(videoState.firstVideoPic!!).into(imageViewFirst)
        }


        imageView = ImageView(context)
        imageView.isClickable = true
        imageView.isFocusable = true
        imageView.setImageResource(R.drawable.pf_ip_video_play)
        val lp2 = LayoutParams(
            SizeUtils.dp2px(46f),
            SizeUtils.dp2px(38f)
        )
        lp2.gravity = Gravity.CENTER
        addView(imageView, lp2)

        // The player starts muted with isMute kept in step, and it is told not to request audio
        // focus itself; this view requests focus through audioFocusHelper, and only while unmuted.
        vodPlayer?.apply {
            setMute(true)
            isMute = true
            setRequestAudioFocus(false)
            setVideoPlayerStatusListener(playListener)
            setRenderMode(1)
            setLoop(isVideoLoopPlay)
        }
        // Tapping the play button is the only way into play() from inside this view. It passes
        // true, so the spinner shows at once until event 3 or 100 clears it.
        imageView.setOnClickListener {
            imageView.visibility = View.GONE
            play(true)
        }
    }

    /**
     * 开启loading动画
     */
    fun startLoadingAnimation() {
        // The flag stops repeated loading events from restarting the rotation, but visibility is
        // still set on every call.
        if (!loadingIsStart) {
            videoLoading.animation = rotateAnimation
            videoLoading.animation?.start()
            loadingIsStart = true
        }
        videoLoading.visibility = View.VISIBLE
    }

    /**
     * 清空loading动画
     */
    fun clearLoadingAnimation() {
        // Resetting loadingIsStart lets the next startLoadingAnimation attach and start the
        // rotation again.
        videoLoading.animation?.cancel()
        videoLoading.clearAnimation()
        videoLoading.visibility = View.GONE
        loadingIsStart = false
    }

    /**
     * Both overrides discard the listener, so only the play button child reacts to taps.
     */
    override fun setOnClickListener(l: OnClickListener?) {
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
    }

    /**
     * 视频点击播放，判断是否是wifi网络，是否需要加载动画
     */
    fun play(hasLoading: Boolean = false) {
        val url = videoState.url
        // An empty url returns before the spinner, the toast, the callback or any player call.
        if (url.isNullOrEmpty()) return
        if (hasLoading) {
            startLoadingAnimation()
        }
        // The mobile-data toast appears only once: after it is shown, "1" is saved under
        // video_network_remind and later calls skip it.
        if (!NetworkUtils.isWifiConnected(ContextGetterUtils.getApp())) {
            if (SPUtils.getString("video_network_remind") != "1") {
                ToastUtilx.show("当前是移动网络，请注意流量消耗")
                SPUtils.put("video_network_remind", "1")
            }
        }

        vodPlayer?.duration

        // PLAYING is reported before the player is started or resumed, using whatever duration
        // values the player holds at that moment.
        playEventCallback?.invoke(
            VideoCallBackEntity(
                vodPlayer?.duration,
                vodPlayer?.playableDuration,
                videoState.position,
                GalleryVideoState.PlayState.PLAYING.status,
                null,
                null
            )
        )
        imageView.visibility = View.GONE
        tv?.visibility = View.VISIBLE
        videoState.playViewWrapper?.let {
            vodPlayer?.setPlayerViewWrapper(it)
        }
        // From STOP, playback restarts from the url; from PAUSE, it resumes. When the state is
        // already PLAYING, neither player call is made and only the state is set again.
        if (videoState.playState == GalleryVideoState.PlayState.STOP) {
            videoState.url?.let {
                vodPlayer?.startPlay(it)
            }
        } else if (videoState.playState == GalleryVideoState.PlayState.PAUSE) {
            vodPlayer?.resume()
        }
        videoState.playState = GalleryVideoState.PlayState.PLAYING
        // Audio focus is requested only when the view is not muted.
        if (!this.isMute) {
            this.audioFocusHelper.requestAudioFocus()
        }
    }

    /**
     * 播放器暂停
     */
    fun pause() {
        // The callback fires and the views are updated even when the url is empty; only the player
        // call and the state change are skipped.
        playEventCallback?.invoke(
            VideoCallBackEntity(
                vodPlayer?.duration,
                vodPlayer?.playableDuration,
                videoState.position,
                GalleryVideoState.PlayState.PAUSE.status,
                null,
                null
            )
        )

        imageView.visibility = View.VISIBLE
        imageViewFirst.visibility = View.GONE
        tv?.visibility = View.VISIBLE
        clearLoadingAnimation()

        if (videoState.url.isNullOrEmpty()) return
        // The player is paused only from PLAYING, but the state becomes PAUSE from any state, so a
        // later play() will call resume().
        if (videoState.playState == GalleryVideoState.PlayState.PLAYING) {
            vodPlayer?.pause()
        }
        videoState.playState = GalleryVideoState.PlayState.PAUSE
    }

    /**
     * 播放器重新播放
     */
    fun resume() {
        // Unlike play(), this does nothing unless the state is PAUSE, and it sends no callback and
        // makes no network check.
        if (videoState.playState != GalleryVideoState.PlayState.PAUSE) return
        vodPlayer?.resume()
        imageView.visibility = View.GONE
        tv?.visibility = View.VISIBLE
        videoState.playViewWrapper?.let { vodPlayer?.setPlayerViewWrapper(it) }
        videoState.playState = GalleryVideoState.PlayState.PLAYING
        if (!isMute) {
            audioFocusHelper.requestAudioFocus()
        }
    }

    /**
     * 播放器停止
     */
    fun stop() {
        // The first two fields are reported as 0f, while the player's real duration and playable
        // duration go in the final pair, each defaulting to 0f.
        playEventCallback?.invoke(
            VideoCallBackEntity(
                0f,
                0f,
                videoState.position,
                GalleryVideoState.PlayState.STOP.status,
                null,
                null,
                true,
                Pair(vodPlayer?.duration ?: 0f, vodPlayer?.playableDuration ?: 0f)
            )
        )
        // The first-frame image is shown again and the player view is hidden; with the state set
        // to STOP, the next play() restarts through startPlay.
        imageViewFirst.visibility = View.VISIBLE
        tv?.visibility = View.GONE
        clearLoadingAnimation()
        if (videoState.url.isNullOrEmpty()) return
        vodPlayer?.stopPlay(true)
        videoState.playState = GalleryVideoState.PlayState.STOP
    }

    /**
     * 播放器重置
     */
    fun reset() {
        // Reset does nothing from STOP. From any other state it reports PAUSE with the false flag,
        // pauses if playing, seeks to 0 and leaves the state at PAUSE, so the next play() resumes
        // from the start.
        if (videoState.playState == GalleryVideoState.PlayState.STOP) return
        playEventCallback?.invoke(
            VideoCallBackEntity(
                vodPlayer?.duration,
                vodPlayer?.playableDuration,
                videoState.position,
                GalleryVideoState.PlayState.PAUSE.status,
                null,
                null,
                false,
                Pair(vodPlayer?.duration ?: 0f, vodPlayer?.playableDuration ?: 0f)
            )
        )
        imageView.visibility = View.VISIBLE
        imageViewFirst.visibility = View.GONE
        tv?.visibility = View.VISIBLE
        if (videoState.url.isNullOrEmpty()) return
        if (videoState.playState == GalleryVideoState.PlayState.PLAYING) {
            vodPlayer?.pause()
        }
        vodPlayer?.seek(0)
        videoState.playState = GalleryVideoState.PlayState.PAUSE
        if (!isMute) {
            audioFocusHelper.requestAudioFocus()
        }
    }

    /**
     * 音量控制
     */
    fun setMute(mute: Boolean) {
        // With no player, nothing changes, not even isMute. Unmuting while PLAYING requests audio
        // focus; muting releases nothing here.
        vodPlayer?.let {
            it.setMute(mute)
            isMute = mute
            if (videoState.playState == GalleryVideoState.PlayState.PLAYING && !isMute) {
                audioFocusHelper.requestAudioFocus()
            }
        }
    }


    /**
     * 播放器销毁
     */
    fun destroy() {
        // stop() runs first so the callback receives the STOP event before it is cleared to null.
        stop()
        vodPlayer?.onDestroy()
        playEventCallback = null
        clearLoadingAnimation()
    }

    fun getVideoStateValue() = videoState

    /**
     * The scale getters return fixed values (0, 0 and 1), and each setter ignores its argument.
     */
    fun getScale(): Float = 0f
    fun setScale(scale: Float) {

    }

    fun getMinimumScale(): Float = 0f
    fun setMinimumScale(minimumScale: Float) {

    }

    fun getMaximumScale(): Float = 1f
    fun setMaximumScale(maximumScale: Float) {

    }
}
