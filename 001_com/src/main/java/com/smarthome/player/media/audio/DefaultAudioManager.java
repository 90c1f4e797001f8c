/*
 * Implements IAudioManager over the Android AudioManager and the music stream. Focus is requested
 * and abandoned with an AudioFocusRequest on Android O and later and with the older
 * listener-and-stream calls below it; volume reads and writes go to STREAM_MUSIC. The constructor
 * creates a DefaultAudioFocusChangeListener that handles the focus callbacks, and setMediaPlayer
 * passes the player on to it, so the player should be set before focus is requested.
 */
package com.smarthome.player.media.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.smarthome.player.media.player.IHtPlayer;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class DefaultAudioManager implements IAudioManager {


    /**
     * Null until requestAudioFocus runs on O or later; abandonAudioFocus skips the call while it
     * is still null.
     */
    private AudioFocusRequest mAudioFocusRequest;

    private Context mContext;

    private AudioManager mAudioManager;

    private AudioAttributes mAudioAttributes;

    private DefaultAudioFocusChangeListener mOnAudioFocusChangeListener;

    public DefaultAudioManager(Context context) {

        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Media usage with music content; used only when building the request on O and later.
        mAudioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();

        // The listener gets a weak reference to the context and this manager.
        mOnAudioFocusChangeListener = new DefaultAudioFocusChangeListener(new WeakReference<>(mContext), this);
    }

    @Override
    public void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mAudioFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            }
        } else {
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    @Override
    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @NotNull
    @Override
    public AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
        return mOnAudioFocusChangeListener;
    }

    @Override
    public int getVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void mute() {
        // Sets the music stream to 0; FLAG_PLAY_SOUND asks the system to play its volume-change
        // sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    public void requestAudioFocus() {
        // On O and later a new request object is built and stored each time, so abandonAudioFocus
        // releases the most recent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(mAudioAttributes)
                            .setAcceptsDelayedFocusGain(false).setOnAudioFocusChangeListener(this.mOnAudioFocusChangeListener)
                            .build();
            mAudioManager.requestAudioFocus(mAudioFocusRequest);
        } else {
            mAudioManager.requestAudioFocus(this.mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void setMediaPlayer(IHtPlayer player) {
        mOnAudioFocusChangeListener.setMediaPlayer(player);
    }

    @Override
    public void setOnAudioFocusChangeListener(@NotNull DefaultAudioFocusChangeListener onAudioFocusChangeListener) {
        this.mOnAudioFocusChangeListener = onAudioFocusChangeListener;
    }

    @Override
    public void setVolume(int volume) {
        // Clamped to the stream maximum, e.g. with a maximum of 15 a request for 20 sets 15.
        int newVolume = Math.min(volume, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);
    }
}
