/*
 * Recording contract that AudioRecordManager implements: start, stop, file setup, volume
 * reporting, release, and converting between two file paths.
 */
package com.smarthome.player.record;

/**
 * 录音接口
 */

public interface IRecord {

    /**
     * 开始录音
     *
     * @throws Exception
     */
    void startRecording() throws Exception;

    /**
     * 停止录音
     */
    void stopRecording();

    /**
     * 设置保存的文件名称和路径
     */
    void setFileNameAndPath();

    void onRecordVolume(double vl);

    void close();

    void transformation(String amrPath, String mp3Path);

}
