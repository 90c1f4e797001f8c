// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): makes players. The stand-in player plays nothing: it keeps its state (prepared, playing, paused, stopped)
// and tells its listeners as the SDK does.
package com.oplus.tblplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.upstream.DataSource;
import com.oplus.tblplayer.config.GlobalsConfig;

public final class TBLPlayerManager {
    private static GlobalsConfig sConfig;

    private TBLPlayerManager() {
    }

    public static void initGlobals(Context context, GlobalsConfig config) {
        sConfig = config;
    }

    public static IMediaPlayer createPlayer(Context context) {
        return new StandInPlayer();
    }

    public static IMediaPlayer createPlayer(Context context, int playerType) {
        return new StandInPlayer();
    }

    private static final class StandInPlayer implements IMediaPlayer {
        private OnPreparedListener mPrepared;
        private OnErrorListener mError;
        private OnPlayerEventListener mEvents;
        private boolean mHasSource;
        private boolean mPlaying;
        private long mPosition;

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            mPrepared = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            mError = listener;
        }

        @Override
        public void setOnPlayerEventListener(OnPlayerEventListener listener) {
            mEvents = listener;
        }

        @Override
        public void setDataSource(String path) {
            mHasSource = path != null;
        }

        @Override
        public void setDataSource(Uri uri, String overrideExtension) {
            mHasSource = uri != null;
        }

        @Override
        public void setDataSource(DataSource.Factory factory) {
            mHasSource = factory != null;
        }

        @Override
        public void prepareAsync() {
            if (!mHasSource) {
                if (mError != null) {
                    mError.onError(this, 1, -1, "no data source");
                }
                return;
            }
            if (mPrepared != null) {
                mPrepared.onPrepared(this);
            }
        }

        private void setPlaying(boolean playing) {
            if (mPlaying != playing) {
                mPlaying = playing;
                if (mEvents != null) {
                    mEvents.onIsPlayingChanged(this, playing);
                }
            }
        }

        @Override
        public void start() {
            setPlaying(mHasSource);
        }

        @Override
        public void pause() {
            setPlaying(false);
        }

        @Override
        public void stop() {
            setPlaying(false);
        }

        @Override
        public void reset() {
            setPlaying(false);
            mHasSource = false;
            mPosition = 0;
        }

        @Override
        public void release() {
            reset();
            mPrepared = null;
            mError = null;
            mEvents = null;
        }

        @Override
        public boolean isPlaying() {
            return mPlaying;
        }

        @Override
        public long getCurrentPosition() {
            return mPosition;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public void seekTo(long position) {
            mPosition = position;
        }

        @Override
        public void setLooping(boolean looping) {
        }

        @Override
        public void setVolume(float volume) {
        }

        @Override
        public void setPlaybackRate(float rate) {
        }

        @Override
        public void setAudioSessionId(int sessionId) {
        }

        @Override
        public void setAudioStreamType(int type) {
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setVideoTextureView(TextureView textureView) {
        }

        @Override
        public Bitmap getScreenCaptureBitmap() {
            return null;
        }

        @Override
        public void startScreenRecord(String path, boolean addWaterMark) {
        }

        @Override
        public int stopScreenRecord() {
            return -1;
        }
    }
}
