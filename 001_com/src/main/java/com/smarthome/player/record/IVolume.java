/*
 * Receives volume levels computed while recording to a file.
 */
package com.smarthome.player.record;

/**
 * 录音音量接口
 */
public interface IVolume {
    void onRecordVolume(double volume);
}
