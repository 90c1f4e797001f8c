/*
 * Wraps an IMediaPlayer created by TBLPlayerManager and forwards playback calls to it. The wrapper
 * registers itself as that player's prepared, event and error listener and relays each callback to
 * a single state listener and a single error listener. It adds screenshot saving from the stored
 * TextureView on a background thread, and screen recording with a companion thread that watches
 * free storage while mRecording is true. After release() the player and both listeners are null,
 * so every forwarding call becomes a no-op and the getters return 0, false or null.
 */
package com.smarthome.player.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.heytap.smarthome.basic.util.LogUtil;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import com.smarthome.player.utils.SPUtil;
import com.smarthome.player.utils.StoreUtils;
import com.smarthome.player.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseHtPlayer implements IHtPlayer, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnPlayerEventListener,
        IMediaPlayer.OnErrorListener {

    protected static String TAG = "BaseHtPlayer";
    // TBLPlayer的配置
    public String audioMimeType = MediaFormat.MIMETYPE_AUDIO_G711_ALAW;
    public int sampleRate = 16000;
    public int pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
    public int channelCount = 1;
    /**
     * Set while recording runs. The storage monitor thread loops on it, and stopScreenRecord, a
     * failed low-space check or a missing player clears it.
     */
    boolean mRecording = false;
    int DECIDE_TYPE = 0;
    /**
     * Last rate passed to setPlaybackRate. It is updated only while the player exists.
     */
    protected float mRate;
    protected Context mContext;
    IHtPlayer.PlayerStateChangeListener mPlayerStateChangeListener;
    IHtPlayer.PlayerErrorListener mPlayerErrorListener;

    // TBLPlayer抽象出来的管理类
    protected IMediaPlayer mTBLPlayer;

    /**
     * Created once in the constructor; getState returns this same instance every time.
     */
    protected IHtPlayer.PlayerStateBean stateBean;

    /**
     * Set by the constructor; it is 0 when the one-argument constructor is used.
     */
    int type;
    public static int RET_OK = 0;
    public static int RET_MUX_NOT_STARTED = 1;
    public static int RET_MUX_STOP_FAILED = 2;

    public BaseHtPlayer(Context context) {
        this(context, 0);
    }

    public BaseHtPlayer(Context context, int type) {
        this.mContext = context;
        this.stateBean = new IHtPlayer.PlayerStateBean();

        this.type = type;

        // This object is registered as the prepared, event and error listener here, so each
        // callback method below arrives through one of these three registrations.
        mTBLPlayer = TBLPlayerManager.createPlayer(context);
        mTBLPlayer.setOnPreparedListener(this);
        mTBLPlayer.setOnPlayerEventListener(this);
        mTBLPlayer.setOnErrorListener(this);
    }

    @Override
    public void abandonAudioFocus() {
    }

    @Override
    public long getCurrentPosition() {
        if (mTBLPlayer == null) {
            return 0;
        }
        return mTBLPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mTBLPlayer == null) {
            return 0;
        }
        return mTBLPlayer.getDuration();
    }

    @Override
    public Bitmap getScreenCaptureBitmap() {
        if (mTBLPlayer == null) {
            return null;
        }
        return mTBLPlayer.getScreenCaptureBitmap();
    }

    @Override
    public PlayerStateBean getState() {
        return stateBean;
    }

    @Override
    public boolean isPlaying() {
        LogUtil.d(TAG, "isplaying = " + (mTBLPlayer != null && mTBLPlayer.isPlaying()));
        if (mTBLPlayer == null) {
            return false;
        }
        return mTBLPlayer.isPlaying();
    }

    @Override
    public void onDownstreamSizeChanged(IMediaPlayer arg0, int trackType, int width, int height, float frameRate) {
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.onDownstreamSizeChanged(trackType, width, height, frameRate);
        }
    }


    /**
     * Adds 100000 to the player's code before forwarding, so code 5 becomes 100005. The first int
     * is only logged. Always returns false.
     */
    @Override
    public boolean onError(IMediaPlayer arg0, int Serrcode, int errorCode, String msg) {
        LogUtil.d(TAG, "onError  errorType=" + Serrcode + "  errorCode=" + errorCode + "  msg=" + msg);
        if (null != mPlayerErrorListener) {
            mPlayerErrorListener.onPlayerError(errorCode + 100000, msg);
        }
        return false;
    }

    @Override
    public void onIsPlayingChanged(IMediaPlayer arg0, boolean isPlaying) {
        LogUtil.d(TAG, "onIsPlayingChanged isPlaying= " + isPlaying + "  mPlayerStateChangeListener =" +
                mPlayerStateChangeListener);
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onPlayerStateChanged(IMediaPlayer arg0, int playerState) {
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.onPlayerStateChanged(playerState);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer arg0) {
        LogUtil.d(TAG, "onPrepared  mPlayerStateChangeListener =" + mPlayerStateChangeListener);
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.onPlayerPrepared();
        }

    }

    @Override
    public void prepareAsync() {
        LogUtil.d(TAG, "prepareAsync");
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.prepareAsync();
    }

    @Override
    public void release() {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.release();
        mTBLPlayer = null;
        mPlayerStateChangeListener = null;
        mPlayerErrorListener = null;
    }

    @Override
    public void reset() {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.reset();
    }

    @Override
    public void seekTo(long position) {
        LogUtil.d(TAG, "seekTo = " + position);
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.seekTo(position);
    }

    @Override
    public void setAudioSessionId(int sessionId) {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.setAudioSessionId(sessionId);
    }

    @Override
    public void setAudioStreamType(int type) {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.setAudioStreamType(type);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setHLSContent(String HLSContent) {
        if (mPlayerErrorListener != null && StringUtils.isEmpty(HLSContent)) {
            mPlayerErrorListener.onPlayerError(3, "HLSContent is null");
            return;
        }
        if (mTBLPlayer == null) {
            return;
        }
        try {
            LogUtil.d(TAG, "HLSContent  = " + HLSContent);

            mTBLPlayer.setDataSource(Uri.parse(HLSContent), "m3u8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTBLPlayer.prepareAsync();
    }

    @Override
    public void setLooping(boolean isloop) {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.setLooping(isloop);
    }

    @Override
    public void setPath(String path) {
        if (mPlayerErrorListener != null && StringUtils.isEmpty(path)) {
            mPlayerErrorListener.onPlayerError(2, "path is null");
            return;
        }
        if (mTBLPlayer == null) {
            return;
        }

        try {
            LogUtil.d(TAG, "setpath path = " + path);
            mTBLPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTBLPlayer.prepareAsync();
    }

    /**
     * The from value appears only in the log, which tells callers apart. The behaviour is exactly
     * that of setPause(boolean).
     */
    public void setPause(boolean pause, int from) {
        LogUtil.d(TAG, "setPause =" + pause + " tag=" + from);
        setPause(pause);
    }

    @Override
    public void setPause(boolean pause) {
        LogUtil.d(TAG, "setPause =" + pause);
        if (mTBLPlayer == null) {
            return;
        }
        // Passing false resumes through start(), so this one method both pauses and resumes.
        if (pause) {
            mTBLPlayer.pause();
        } else {
            mTBLPlayer.start();
        }
    }

    @Override
    public void setPlaybackRate(float rate) {
        if (mTBLPlayer == null) {
            return;
        }
        this.mRate = rate;
        mTBLPlayer.setPlaybackRate(rate);
    }

    @Override
    public void setPlayerErrorListener(PlayerErrorListener listener) {
        this.mPlayerErrorListener = listener;

    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        LogUtil.d(TAG, "setPlayerStateChangeListener");
        this.mPlayerStateChangeListener = listener;
    }

    @Override
    public void setSurface(Surface viewSurface) {
        LogUtil.d(TAG, "setSurface = " + viewSurface);
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.setSurface(viewSurface);
    }

    /**
     * Kept even while the player is null, because screen capture reads its bitmap from this view
     * rather than from the player.
     */
    private TextureView mTextureView;

    @Override
    public void setVideoTextureView(TextureView textureView) {
        mTextureView = textureView;
        LogUtil.d(TAG, "setVideoTextureView = " + textureView);
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.setVideoTextureView(textureView);
    }

    @Override
    public void setVolume(float volume) {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.setVolume(volume);
    }

    @Override
    public void start() {
        LogUtil.d(TAG, "start");
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.start();
    }

    @Override
    public void startScreenCapturePic(final String path, final SaveScreenCapPicCallback capPicCallback) {

        // Space is checked on the calling thread against 1000000. A shortfall calls
        // saveFailed(-12) synchronously, and every other result is reported from the worker
        // thread.
        if (StoreUtils.hasExEnoughSpace(1000000)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null == mTextureView) {
                            capPicCallback.saveFailed(-11, "get bitmap error mTextureView null");
                            return;
                        }
                        // The capture size follows the stored user_resolution, which defaults to
                        // 0. Values 0, 1 and 5 give 2340 by 1296, and any other value gives 2304
                        // by 1296; for example, 3 yields a width of 2304.
                        int user_res = SPUtil.queryIntValue("user_resolution", 0);
                        int heigh = 1296;
                        int width = 2304;
                        if (user_res == 0 || user_res == 1 || user_res == 5) {
                            width = 2340;
                        } else {
                            width = 2304;
                        }

                        // TextureView.getBitmap scales the current frame to the requested size,
                        // whatever the view's size on screen.
                        Bitmap map = mTextureView.getBitmap(width, heigh);

                        LogUtil.d(TAG, "getBitMap Width= " + map.getWidth() + "   height = " + map.getHeight());
                        // A missing file is created first; FileOutputStream then truncates and
                        // overwrites any existing content.
                        File file = new File(path);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream outputStream = new FileOutputStream(file);
                        if (map.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        capPicCallback.saveSuccess(path);
                    } catch (Exception e) {
                        LogUtil.d(TAG, e.getMessage());
                        capPicCallback.saveFailed(-11, "get bitmap error");
                    }
                }
            }).start();
        } else {
            capPicCallback.saveFailed(-12, "No Enough");
        }
    }

    /**
     * 开始录像
     */
    @Override
    public void startScreenRecord(final String path, boolean addWaterMark, final ScreenRecordCallback callback) {
        // Recording starts only if hasExEnoughSpace(524288000) passes. Otherwise
        // storeNoEnough(-11) is called synchronously and nothing is recorded.
        if (!StoreUtils.hasExEnoughSpace(524288000)) {
            callback.storeNoEnough(-11, "nostart noEnough");
            return;
        }
        // Set before the monitor thread starts, so its loop runs at least one check.
        mRecording = true;
        // 录像期间每2秒检查一次剩余空间
        new Thread(new Runnable() {
            @Override
            public void run() {

                int i = 1;
                while (mRecording) {
                    // The required space grows by 500 * 1024 on each pass: pass 1 needs 419942400,
                    // pass 2 needs 420454400 and pass 3 needs 420966400. On a shortfall the
                    // callback gets storeNoEnough(-12) and the flag is cleared.
                    if (!StoreUtils.hasExEnoughSpace(419430400 + (500 * 1024 * i))) {
                        if (callback != null) {
                            callback.storeNoEnough(-12, "start noEnough");
                            mRecording = false;
                            return;
                        }
                    }
                    try {
                        // The two-second sleep follows each check, so after stopScreenRecord the
                        // loop can take up to that long to notice the cleared flag.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            }
        }).start();

        // If the player was already released, the flag is cleared so the monitor thread exits
        // after its current pass.
        if (mTBLPlayer != null) {
            mTBLPlayer.startScreenRecord(path, addWaterMark);
        } else {
            mRecording = false;
        }
    }

    @Override
    public void stop() {
        if (mTBLPlayer == null) {
            return;
        }
        mTBLPlayer.stop();
    }

    @Override
    public int stopScreenRecord() {
        mRecording = false;
        if (mTBLPlayer == null) {
            return -1;
        }
        return mTBLPlayer.stopScreenRecord();
    }


    protected static final int SOURCE_EXTRACTOR_MODE_RAW = 3;
    protected static final int SOURCE_EXTRACTOR_MODE_HASNO_AUDIO = 4;

    protected static int NO_SYNC = 1;
    protected static int SYNC_TOAUDIO = 0;

}
