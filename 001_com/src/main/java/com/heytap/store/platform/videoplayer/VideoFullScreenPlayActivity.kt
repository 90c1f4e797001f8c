/*
 * Plays a single video full screen in landscape and hands the final playback state back to whoever
 * opened it. onCreate sets up the window, looks up the views, reads the launch extras, wires the
 * player and controls, then starts or restores playback in that fixed order. The player either is
 * a new VideoPlayerView created here or is taken from VideoPlayManager by URL, depending on
 * hasSupportLowMachine. The flags isPlaying, isPause, isSetMute and videoStatus are shared by the
 * player callbacks, the click handlers and the lifecycle methods. Every exit path packs them into
 * a VideoControlBean, sends it as the activity result and as an RxBus event, then finishes.
 */
package com.heytap.store.platform.videoplayer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.androidplayer.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.heytap.store.platform.videoplayer.impl.VideoPlayManager
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView

/**
 * Subclasses only have to supply reportVideoStop, which is called when the user pauses and when
 * playback reaches the end.
 */
abstract class VideoFullScreenPlayActivity : AppCompatActivity() {
    private val TAG = "ProductVideoPlayActivity"

    /**
     * Either created in initVideoView or taken from VideoPlayManager in initIntent; stays null if
     * neither happens, so every call on it is null-safe.
     */
    private var txVodPlayer: VideoPlayerView? = null
    private var playVideoView: SurfaceView? = null
    private var btnPlayVideo: ImageView? = null
    private var btnBack: View? = null
    private var fullScreenImageButton: Button? = null
    private var volumeButton: Button? = null
    private var seekBar: AppCompatSeekBar? = null
    private var currentDuration: TextView? = null
    private var totalDuration: TextView? = null
    private var progress_bar: VideoPlayerLiteVideoCardPlayStateButton? = null

    /**
     * Start position taken from the launch extras, in the same units as the seek bar; -1 means
     * there is no position to restore.
     */
    private var videoProgress = -1.0f
    /**
     * True while the user drags the seek bar, so progress callbacks do not move the thumb under
     * their finger.
     */
    private var onStartTrackingTouch = false
    private var isPlaying = false
    private var isPause = false

    /**
     * Makes sure the restored start position is applied only once, on the first ready or
     * loading-done event.
     */
    private var isLoadProgress = true
    private val handler = Handler()
    /**
     * Kept as the opposite of the real mute state until the first audioAdjustment call in
     * initVideoView flips it into place.
     */
    private var isSetMute = true        //是否关闭声音
    private var videoUrl = ""           //播放视频资源url
    var hasSupportLowMachine = true             //是否支持低端机
    /**
     * Hides the centre play button; it is posted after a tap on the video and cancelled whenever
     * the button itself is used.
     */
    private val runnable = Runnable {
        btnPlayVideo?.visibility = View.GONE
    }
    var controlType = "ITEM_GALLERY"      //控制类型

    var isExit = false              //是否退出界面

    var videoStatus = 1     //视频状态 1：播放；2:暂停；4：结束


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        DisplayUtil.setActivityScreenOrientation(
            this,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        )
        hintNavigationBarStatusBar(this, true)
        setContentView(R.layout.pf_videoplayer_video_play_activiy_layout)
        btnBack = findViewById(R.id.btn_back)
        playVideoView = findViewById(R.id.play_video_view)
        btnPlayVideo = findViewById(R.id.btn_play_video)
        seekBar = findViewById(R.id.video_seek)
        currentDuration = findViewById(R.id.video_current_duration)
        totalDuration = findViewById(R.id.video_total_duration)
        volumeButton = findViewById(R.id.video_audio_adjustment)
        fullScreenImageButton = findViewById(R.id.video_full_screen)
        progress_bar = findViewById(R.id.state_btn)
        val layoutVideoControl = findViewById<View>(R.id.video_control_layout)
        val layoutParams = layoutVideoControl.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            DisplayUtil.dip2px(20f),
            0,
            DisplayUtil.dip2px(20f),
            0
        )
        setVideoWidgetVisibility(View.VISIBLE)
        // initIntent must run before initVideoView, which relies on hasSupportLowMachine and on
        // any player initIntent fetched. playVideo runs last, once the listeners are attached.
        initIntent()
        initVideoView()
        updateViewParams()
        playVideo()
    }

    /**
     * 全面屏下的导航栏沉浸显示
     *
     * @param activity Activity
     */
    private fun hintNavigationBarStatusBar(activity: Activity, hasFocus: Boolean) {
        // Does nothing when hasFocus is false; onCreate always passes true.
        if (hasFocus) {
            val windowDecorView: View = activity.window.decorView
            windowDecorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    private fun initIntent() {
        // A missing URL or control type becomes an empty string.
        videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""
        controlType = intent.getStringExtra("CONTROL_TYPE")
            ?: ""
        videoProgress =
            intent.getIntExtra("VIDEO_PROGRESS", -1)
                .toFloat()
        videoStatus =
            intent.getIntExtra("VIDEO_STATUS", 1)
        // Inverted on purpose: audioAdjustment at the end of initVideoView flips it back. For
        // example, VIDEO_IS_MUTE = true gives isSetMute = false, and that call then mutes the
        // player and sets isSetMute to true.
        isSetMute =
            !intent.getBooleanExtra("VIDEO_IS_MUTE", false)
        progress_bar?.switchToState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        // With its own player the spinner shows only when the caller was playing. Otherwise the
        // existing player is looked up by URL, and if there is none the screen closes at once with
        // whatever state the manager holds for that URL.
        if (hasSupportLowMachine) {
            if (videoStatus == 1) progress_bar?.visibility = View.VISIBLE
        } else {
            txVodPlayer = VideoPlayManager.getVideoPlay(videoUrl)
            if (txVodPlayer == null) {
                exit(VideoPlayManager.getStatus(videoUrl))
            }
        }
    }

    private fun initVideoView() {
        if (hasSupportLowMachine) txVodPlayer = VideoPlayerView(this)
        txVodPlayer?.setPlayerView(playVideoView)
        // When the caller passes the video size, the view is resized once, on the first layout
        // pass. The listener removes itself so later layouts do not resize again.
        var width = intent.getIntExtra("VIDEO_WIDTH_KEY", -1)
        var height = intent.getIntExtra("VIDEO_HEIGHT_KEY", -1)
        if (width != -1 && height != -1) {
            playVideoView?.let {
                it.viewTreeObserver?.let {
                    it.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            playVideoView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            txVodPlayer?.changeVideoViewSize(width, height)
                        }
                    })
                }
            }
        }
        // Status 100 carries progress in milliseconds. Example: a duration of 95500 ms sets max to
        // 95 (integer division), progress 1200 ms becomes ceil(1.2) = 2, and a playable time of
        // 30000 ms shows 30 as buffered.
        txVodPlayer?.setVodListener(object : VideoPlayerView.ITXVodPlayListener {
            override fun onPlayEvent(vodPlayer: VideoPlayerView?, status: Int, bundle: Bundle?) {
                // 播放进度
                if (100 == status) {
                    val totalTime = bundle?.getInt("EVT_PLAY_DURATION_MS")
                    val progress = bundle?.getInt("EVT_PLAY_PROGRESS_MS")
                    val playable = bundle?.getInt("EVT_PLAYABLE_DURATION_MS")
                    totalTime?.let { it ->
                        val maxProgress = it / 1000
                        totalDuration?.text = TimeUtil.getTimeMs(it)
                        seekBar?.max = maxProgress
                    }
                    progress?.let { it ->
                        val currentProgress = kotlin.math.ceil((it / 1000.0f).toDouble()).toInt()
                        currentDuration?.text = TimeUtil.getTimeMs(it)
                        // The thumb moves only when the user is not dragging and videoStatus is 1.
                        if (!onStartTrackingTouch && videoStatus == 1) {
                            seekBar?.progress = currentProgress
                        }
                    }
                    playable?.let { it ->
                        val bufferProgress = it / 1000
                        seekBar?.secondaryProgress = bufferProgress
                    }
                }
                when (status) {
                    100 -> {
                    }
                    -6, 703, 2002 -> {
                    }
                    // 播放结束
                    102 -> {
                        currentDuration?.text = totalDuration?.text
                        btnPlayVideo?.visibility = View.VISIBLE
                        btnPlayVideo?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                        isPlaying = false
                        reportVideoStop(seekBar?.progress ?: 0, seekBar?.max ?: 0)
                        exit()
                    }
                    103 -> {
                        progress_bar?.visibility = View.VISIBLE
                    }
                    // The player is ready or done loading, so the spinner is hidden. Any position
                    // passed in at launch is applied here, once.
                    3, 104 -> {
                        progress_bar?.visibility = View.GONE
                        if (videoProgress != -1f && isLoadProgress) {
                            txVodPlayer?.seek(videoProgress.toLong())
                            isLoadProgress = false
                        }
                    }
                }
            }

            override fun onNetStatus(vodPlayer: VideoPlayerView?, bundle: Bundle?) {}
        })
        btnPlayVideo?.visibility = View.GONE
        btnPlayVideo?.setOnClickListener {
            videoPlayStatus()
            handler.removeCallbacks(runnable)
        }
        // A tap while playing shows the play button with the icon for the current state; any other
        // tap hides it. Either way the earlier hide is cancelled and a new one is set for 2
        // seconds later, so only one hide is ever pending.
        playVideoView?.setOnClickListener {
            handler.removeCallbacks(runnable)
            if (isPlaying && btnPlayVideo?.visibility == View.GONE) {
                btnPlayVideo?.visibility = View.VISIBLE
                if (isPause) {
                    btnPlayVideo?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)

                } else {
                    btnPlayVideo?.setImageResource(R.drawable.pf_videoplayer_video_play_pause)
                }
            } else {
                btnPlayVideo?.visibility = View.GONE
            }
            handler.postDelayed(runnable, 2000)
        }
        volumeButton?.setOnClickListener {
            audioAdjustment()
        }
        // This first call puts the player and the icon into the mute state passed at launch (see
        // initIntent).
        audioAdjustment()

        // On this screen the full-screen button shows the small-screen icon, and pressing it
        // leaves the screen just like the back button.
        fullScreenImageButton?.background = ContextCompat.getDrawable(
            ContextGetterUtils.getApp(),
            R.drawable.pf_videoplayer_small_screen
        )
        fullScreenImageButton?.setOnClickListener { exit() }
        btnBack?.setOnClickListener { exit() }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onStartTrackingTouch = true
            }

            // Seeks to the bar position when the drag ends, then lets progress updates drive the
            // bar again.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    txVodPlayer?.seek(it.progress.toLong())
                    onStartTrackingTouch = false
                }
            }
        })
    }

    /**
     * 音频静音
     */
    private fun audioAdjustment() {
        // Switches the player and the icon to the opposite of the current isSetMute value and
        // stores the new state.
        if (isSetMute) {
            isSetMute = false
            txVodPlayer?.setMute(false)
            volumeButton?.background =
                ContextCompat.getDrawable(
                    ContextGetterUtils.getApp(),
                    R.drawable.pf_videoplayer_audio_on
                )
        } else {
            isSetMute = true
            txVodPlayer?.setMute(true)
            volumeButton?.background =
                ContextCompat.getDrawable(
                    ContextGetterUtils.getApp(),
                    R.drawable.pf_videoplayer_audio_off
                )
        }
    }

    private fun setVideoWidgetVisibility(visible: Int) {
        currentDuration?.visibility = visible
        totalDuration?.visibility = visible
        volumeButton?.visibility = visible
        fullScreenImageButton?.visibility = visible
        seekBar?.visibility = visible
    }

    /**
     * 根据屏幕更新控件参数
     **/
    private fun updateViewParams() {
        // Only on pad-sized windows are the back and full-screen buttons pushed 40dp in from the
        // top and bottom edges.
        if (DisplayUtil.isPadWindow()) {
            (btnBack?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topMargin = DisplayUtil.dip2px(40f)
            }
            (fullScreenImageButton?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.bottomMargin = DisplayUtil.dip2px(40f)
            }
        }
    }

    /**
     * 后台进行返回
     *
     * @param videoControlBean 控制model，为空时按当前状态生成
     */
    protected open fun exit(videoControlBean: VideoControlBean? = null) {
        // Set first so that onPause, which runs while the activity finishes, does not pause the
        // player.
        isExit = true
        // A bean passed in, such as the stored status from initIntent, is used as is; otherwise
        // one is built from the current state.
        val bean = videoControlBean ?: createControlBean()
        // The same bean goes both to the result Intent (code 10002) and to RxBus listeners of
        // "VIDEO_RESULT".
        setResult(
            10002, createIntentByControlBean(
                bean
            )
        )
        RxBus.get()
            .post(RxBus.Event("VIDEO_RESULT", bean))
        finish()
    }

    /**
     * 返回控制model
     *
     * @return 控制model
     */
    private fun createControlBean(): VideoControlBean {
        // Only 2 (paused) or 1 is reported, never 4. Progress is the seek bar's value, or -1 when
        // there is no seek bar.
        val status = if (isPause) 2 else 1
        return VideoControlBean(
            seekBar?.progress ?: -1.toInt(),
            controlType,
            videoUrl,
            isPlaying,
            status,
            isSetMute
        )
    }

    /**
     * 返回控制model转化为Intent
     */
    private fun createIntentByControlBean(videoControlBean: VideoControlBean): Intent {
        // Uses the same extra keys that initIntent reads, except VIDEO_IS_PLAY, so a player screen
        // can be launched again with this result.
        return Intent().apply {
            putExtra(
                "VIDEO_PROGRESS",
                videoControlBean.progress
            )
            putExtra(
                "VIDEO_IS_PLAY",
                videoControlBean.videoIsPlaying
            )
            putExtra(
                "VIDEO_STATUS",
                videoControlBean.videoStatus
            )
            putExtra("CONTROL_TYPE", videoControlBean.controlType)
            putExtra("VIDEO_URL", videoControlBean.videoUrl)
            putExtra("VIDEO_IS_MUTE", videoControlBean.videoMute)
        }
    }

    /**
     * 判断静音
     *
     * @param keyCode 音量键类型（10005 调高，10006 调低）
     * @return 是否静音
     */
    private fun isStreamMute(keyCode: Int): Boolean {
        // For volume down, and for any other code, a stream volume of 0 or 1 counts as muted. For
        // volume up, only a volume below zero counts as muted, so pressing up while muted normally
        // turns sound back on.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = when (keyCode) {
            10005 -> {
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < 0
            }
            10006 -> {
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 1 || audioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC
                ) == 0
            }
            else -> {
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 1 || audioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC
                ) == 0
            }
        }
        // Toggles only when the computed state differs from the current one. Example: volume 1,
        // volume down pressed, and isSetMute false gives volume = true, so the player is muted.
        if (volume != isSetMute) {
            audioAdjustment()
        }
        return volume
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys still reach super, so the system volume changes as usual; this call only
        // keeps the player's mute in step.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            isStreamMute(if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 10006 else 10005)
        }
        // Back goes through exit so the caller still gets the playback state.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 播放视频
     */
    private fun playVideo() {
        // The caller had paused. The restored position is shown, videoStatus is reset to 1 so
        // progress updates move the bar again, and the player is started if it is owned here and
        // then paused at once.
        if (videoStatus == 2) {
            Log.i("playVideo", "暂停播放")
            isPlaying = true
            isPause = true
            seekBar?.progress = videoProgress.toInt()
            videoStatus = 1
            btnPlayVideo?.visibility = View.VISIBLE
            btnPlayVideo?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
            if (hasSupportLowMachine) txVodPlayer?.startPlay(videoUrl)
            txVodPlayer?.pause()
            return
        }
        // Only a player created here needs startPlay; a player from VideoPlayManager is already
        // loaded and is just resumed, stopped or paused below.
        if (hasSupportLowMachine) {
            Log.i("playVideo", "初始播放 设置播放url $videoUrl")
            txVodPlayer?.startPlay(videoUrl)
            isPlaying = true
        }
        Log.i("playVideo", "videoStatus is $videoStatus")
        when (videoStatus) {
            1 -> {
                txVodPlayer?.resume()
            }
            // Playback had ended. isPlaying stays false, so a tap on the play button restarts the
            // video through startPlay in videoPlayStatus.
            4 -> {
                isPlaying = false
                txVodPlayer?.stopPlay(false)
                btnPlayVideo?.visibility = View.VISIBLE
                btnPlayVideo?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
            }
            else -> {
                Log.i("playVideo", "暂停 paused")
                txVodPlayer?.pause()
            }
        }
    }

    /**
     * 播放暂停
     */
    private fun videoPlayStatus() {
        // When the video is not playing (ended or stopped), it starts from the beginning and the
        // spinner shows until a ready event. Otherwise each call toggles between pause and resume,
        // and stop is reported on each pause.
        if (isPlaying) {
            if (txVodPlayer != null) {
                if (isPause) {
                    isPause = false
                    txVodPlayer?.resume()
                    btnPlayVideo?.visibility = View.GONE
                } else {
                    isPause = true
                    txVodPlayer?.pause()
                    btnPlayVideo?.visibility = View.VISIBLE
                    btnPlayVideo?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                    reportVideoStop(seekBar?.progress ?: 0, seekBar?.max ?: 0)
                }
            }

        } else {
            txVodPlayer?.startPlay(videoUrl)
            videoStatus = 1
            isPlaying = true
            isPause = false
            btnPlayVideo?.visibility = View.GONE
            progress_bar?.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // Skipped when leaving through exit, so a shared player is not paused as the screen
        // closes.
        if (isPlaying && !isExit) {
            txVodPlayer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the user had not paused, so going to the background and back keeps a
        // user pause.
        if (isPlaying && !isPause) {
            txVodPlayer?.resume()
        }
        SystemUiHelper.setNavigationBarColor(this, resources.getColor(R.color.transparent))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a player created here is detached and stopped. A player taken from VideoPlayManager
        // is left running for its owner.
        VideoPlayManager.clear()
        if (hasSupportLowMachine) {
            txVodPlayer?.setPlayerView(null)
            txVodPlayer?.stopPlay(true)
            txVodPlayer = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stores the current state under the video URL before the pad margins are worked out
        // again.
        VideoPlayManager.addStatus(videoUrl, createControlBean())
        val uiMode = newConfig.uiMode
        updateViewParams()
    }

    public abstract fun reportVideoStop(progress: Int, totalTime: Int): Unit
}
