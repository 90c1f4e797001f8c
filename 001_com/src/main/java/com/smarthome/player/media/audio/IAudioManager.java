/*
 * Contract for controlling audio focus and music volume for a bound IHtPlayer; DefaultAudioManager
 * implements it over the system audio service.
 */
package com.smarthome.player.media.audio;

import android.media.AudioManager;

import com.smarthome.player.media.player.IHtPlayer;

import org.jetbrains.annotations.NotNull;

public interface IAudioManager {


    /**
     * As an interface field this is implicitly public static final and always null;
     * implementations return their own listener through getOnAudioFocusChangeListener.
     */
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = null;

    /**
     * 放弃音频焦点
     */
    void abandonAudioFocus();

    /**
     * 获取最大音量
     *
     * @return
     */
    int getMaxVolume();

    /**
     * Implementations must never return null here.
     */
    @NotNull
    AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener();

    /**
     * 获取当前的音量
     *
     * @return
     */
    int getVolume();

    /**
     * 静音
     */
    void mute();


    /**
     * 请求获取音频焦点
     */
    void requestAudioFocus();

    /**
     * 设置绑定的播放器
     *
     * @param player
     */
    void setMediaPlayer(IHtPlayer player);

    /**
     * 设置音频焦点变化时的监听
     *
     * @param audioFocusChangeListener
     */
    void setOnAudioFocusChangeListener(@NotNull DefaultAudioFocusChangeListener audioFocusChangeListener);

    /**
     * 设置指定音量
     *
     * @param volume
     */
    void setVolume(int volume);
}
