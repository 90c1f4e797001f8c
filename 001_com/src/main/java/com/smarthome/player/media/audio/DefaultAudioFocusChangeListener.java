/*
 * Adjusts the bound IHtPlayer when the system audio focus changes: a permanent loss stops it, a
 * transient loss pauses it and remembers to resume, regaining focus resumes it or refreshes its
 * volume, and a duck request lowers it to 80% of the current music volume. setMediaPlayer must be
 * called before any focus change arrives, because the player is used without a null check.
 */
package com.smarthome.player.media.audio;

import android.content.Context;
import android.media.AudioManager;

import com.smarthome.player.media.player.IHtPlayer;

import java.lang.ref.WeakReference;

public class DefaultAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    private IHtPlayer mMediaPlayer;

    /**
     * Starts true, so a gain that comes before any loss starts a player that is not playing; it
     * becomes true again on a transient pause and false after a permanent loss and after every
     * gain.
     */
    private boolean mPlayOnAudioFocus = true;

    /**
     * The context is held weakly; once it has been collected, focus changes are ignored.
     */
    WeakReference<Context> mContextReference;

    private IAudioManager mAudioManager;

    public DefaultAudioFocusChangeListener(WeakReference<Context> contextReference, IAudioManager audioManager) {
        mContextReference = contextReference;
        mAudioManager = audioManager;
    }

    /**
     * Returns the music stream volume as a fraction of its maximum, e.g. 6 of 15 gives 0.4.
     */
    private float getCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float fraction = 1.0f * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return fraction;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Context context = mContextReference.get();
        if (context == null) return;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                mMediaPlayer.abandonAudioFocus();
                mPlayOnAudioFocus = false;
                mMediaPlayer.stop();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mMediaPlayer.isPlaying()) {
                    mPlayOnAudioFocus = true;
                    mMediaPlayer.setPause(true);
                }

                break;

            // Restarts only when a transient loss paused playback; if already playing, the volume
            // is set back from a ducked level to the stream fraction.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mPlayOnAudioFocus && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                } else if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.setVolume(getCurrentVolume(context));
                }
                mPlayOnAudioFocus = false;

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // With the stream at 6 of 15 the player is set to 0.8 × 0.4 = 0.32.
                float volume = 0.8f * getCurrentVolume(context);
                mMediaPlayer.setVolume(volume);
                break;
        }
    }

    public void setMediaPlayer(IHtPlayer player) {
        mMediaPlayer = player;
    }
}
