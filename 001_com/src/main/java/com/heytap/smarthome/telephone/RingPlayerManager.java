/*
 * Singleton that owns at most one MediaPlayer for call sounds. playerSound always releases any
 * current player before creating the next. A ringtone loops until stopSound is called. The cut-off
 * tone plays once and releases itself through its completion listener.
 */
package com.heytap.smarthome.telephone;

import android.media.MediaPlayer;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;

public class RingPlayerManager {

    private static final String TAG = "RingPlayerManager";



    private MediaPlayer mMediaPlayer;
    private RingPlayerManager(){}
    private static RingPlayerManager instance = null;

    /**
     * Created on first use. The class lock is taken only while the instance is still null.
     */
    public static RingPlayerManager getInstance(){
        if (instance == null){
            synchronized(RingPlayerManager.class) {
                if (instance == null) {
                    instance = new RingPlayerManager();
                }
            }
        }
        return instance;
    }

    public void playerSound(boolean isCallRing) {
        try {
            // true selects the looping call_ring sound and false selects the one-shot cut_off
            // sound.
            int res = isCallRing ? R.raw.call_ring : R.raw.cut_off;
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            // MediaPlayer.create returns null when the sound cannot be prepared. That case is only
            // logged and nothing plays.
            mMediaPlayer = MediaPlayer.create(AppUtil.getAppContext(), res);

            if(mMediaPlayer != null) {
                if(isCallRing) {
                    mMediaPlayer.setLooping(true);
                } else {
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Frees the player as soon as the one-shot tone ends.
                            stopSound();
                        }
                    });
                    mMediaPlayer.setLooping(false);
                }
                mMediaPlayer.start();
            } else {
                LogUtil.d(TAG, "mMediaPlayer = null");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSound() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
