/*
 * Receives each raw PCM buffer read while not writing a file.
 */
package com.smarthome.player.record;

/**
 * 录音数据接口
 */
public interface IRecordData {
    void onRecordData(byte[] mBufferByte);
}
