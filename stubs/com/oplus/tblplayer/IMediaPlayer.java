// Stands in for the OPlus TBL media player (com.oplus.tblplayer, an ExoPlayer-based player SDK the source
// lacks and no registry serves): the player and its listeners.
package com.oplus.tblplayer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.upstream.DataSource;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra, String msg);
    }

    interface OnPlayerEventListener {
        void onDownstreamSizeChanged(IMediaPlayer player, int trackType, int width, int height, float frameRate);

        void onIsPlayingChanged(IMediaPlayer player, boolean isPlaying);

        void onPlayerStateChanged(IMediaPlayer player, int playerState);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setDataSource(String path) throws java.io.IOException;

    void setDataSource(Uri uri, String overrideExtension) throws java.io.IOException;

    void setDataSource(DataSource.Factory factory);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long position);

    void setLooping(boolean looping);

    void setVolume(float volume);

    void setPlaybackRate(float rate);

    void setAudioSessionId(int sessionId);

    void setAudioStreamType(int type);

    void setSurface(Surface surface);

    void setVideoTextureView(TextureView textureView);

    Bitmap getScreenCaptureBitmap();

    void startScreenRecord(String path, boolean addWaterMark);

    int stopScreenRecord();
}
