/*
 * Contract for the app's player wrappers. It covers lifecycle calls, output surfaces, audio
 * settings, playback control, screenshots, screen recording and listener registration. The static
 * init sets up TBLPlayerManager globals, with the debug flag taken from
 * PlayerLifeConstants.isDebugEnv(). Nested types carry the state holder and the callbacks for
 * state changes, errors and screenshots.
 */
package com.smarthome.player.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.GlobalsConfig;
import com.smarthome.player.PlayerLifeConstants;

/**
 * 直播播放器接口能力
 */
public interface IHtPlayer {
    /**
     * Integer state codes from 1 to 4. They are separate from the PlayerState enum.
     */
    int STATE_IDLE = 1; //Initial idle state
    int STATE_BUFFERING = 2; //Player is preparing or rebuffering
    int STATE_READY = 3; //Player is prepared and ready to begin playback
    int STATE_ENDED = 4; //Player has finished playing current stream
    /**
     * 播发器初始化
     */
    static void init(Context context) {
        TBLPlayerManager.initGlobals(context, new GlobalsConfig.Builder(context).setDebug(PlayerLifeConstants.isDebugEnv()).build());
    }

    /**
     * 存储当前播放状态的bean
     */
    class PlayerStateBean {
        /**
         * Mutable holder returned by getState.
         */
        public int playerState;
    }

    /**
     * 释放音频焦点
     */
    void abandonAudioFocus();

    /**
     * 获取当前播放的位置
     */
    long getCurrentPosition();

    long getDuration();

    /**
     * 获取当前截屏帧
     */
    Bitmap getScreenCaptureBitmap();

    PlayerStateBean getState();

    boolean isPlaying();

    /**
     * 异步预准备
     */
    void prepareAsync();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 重置播放器
     */
    void reset();

    /**
     * 调整进度
     */
    void seekTo(long timeMs);

    /**
     * 设置音频会话id
     */
    void setAudioSessionId(int audioSessionId);

    /**
     * 设置音频流
     */
    void setAudioStreamType(int streamType);

    /**
     * 设置循环播放
     */
    void setLooping(boolean looping);

    /**
     * 设置播放数据源
     */
    void setPath(String path);

    /**
     * 设置播放-暂停状态
     */
    void setPause(boolean pausePlayer);

    /**
     * 设置播放速率
     */
    void setPlaybackRate(float speed);

    void setPlayerErrorListener(PlayerErrorListener playerErrorListener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /**
     * 设置播放视图
     */
    void setSurface(Surface surface);

    void setVideoTextureView(TextureView textureView);

    /**
     * 设置音量大小
     */
    void setVolume(float volume);

    void start();

    /**
     * The outcome arrives through the callback: saveSuccess with the saved path, or saveFailed
     * with an error code and message.
     */
    void startScreenCapturePic(String path, SaveScreenCapPicCallback callback);

    /**
     * ScreenRecordCallback receives storeNoEnough with an error code and description.
     */
    void startScreenRecord(String videoPath, boolean isLandscape, ScreenRecordCallback callback);

    void stop();

    /**
     * Ends a recording started by startScreenRecord and returns an int result.
     */
    int stopScreenRecord();

    void setHLSContent(String tvId);

    void setDisplay(SurfaceHolder surfaceHolder);

    /**
     * 播放器事件监听
     */
    interface PlayerStateChangeListener {
        /**
         * 监听播放器端准备完毕，可以开始播放
         */
        void onPlayerPrepared();

        /**
         * 监听播放状态变化
         */
        void onPlayerStateChanged(int stateChange);


        /**
         * 渲染的分辨率，画面宽度和高度有变化时回调
         */
        void onDownstreamSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio);

        /**
         * Reports changes in whether playback is running.
         */
        void onIsPlayingChanged(boolean isPlaying);
    }

    interface PlayerErrorListener {
        /**
         * 播放器错误回调
         */
        void onPlayerError(int errorCode, String errorDes);

    }

    /**
     * Receives the result of startScreenCapturePic.
     */
    interface SaveScreenCapPicCallback {
        void saveSuccess(String path);

        void saveFailed(int errCode, String errMessage);
    }
}
