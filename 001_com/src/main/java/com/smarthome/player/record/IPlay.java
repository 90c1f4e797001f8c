/*
 * Playback control: start, stop, pause, resume, and prepare a player from a progress point.
 */
package com.smarthome.player.record;

/**
 * 播放接口
 */

public interface IPlay {

    /**
     * 开始播放录音
     */
    void startPlaying();

    /**
     * 停止播放录音
     */
    void stopPlaying();

    void pausePlaying();

    void resumePlaying();

    void prepareMediaPlayerFromPoint(int progress);

}
