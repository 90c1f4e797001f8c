/*
 * Streams live microphone audio to a P2P peer. It owns an AudioRecordManager in callback mode.
 * Each PCM buffer from the recorder thread is encoded to G711a, wrapped in an HTSSFrame stamped
 * with the current time and passed to P2PManager.sendAudio. Start, stop and isRecording forward to
 * the manager while it exists. After close they do nothing.
 */
package com.smarthome.player.record;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.p2p.htss.HTSSFrame;

import engineer.jsp.g711a.G711a;

/**
 * 通话：录音并通过P2P发送G711a音频
 */
public class LiveCallUtils {

    private static final String TAG = "PhoneLog__#__" + LiveCallUtils.class.getSimpleName();
    private P2PManager mP2PManager;
    private AudioRecordManager mAudioRecordManager;
    private volatile static LiveCallUtils instance;

    public LiveCallUtils(P2PManager p2pManager) {
        this.mP2PManager = p2pManager;
        // false selects callback mode, so no file name or path has to be set.
        mAudioRecordManager = new AudioRecordManager(AppUtil.getAppContext(), false);
        mAudioRecordManager.setRecordDataCallBack(new IRecordData() {
            @Override
            public void onRecordData(byte[] mBufferByte) {
                LogUtil.d(TAG, "onRecordData length =" + mBufferByte.length);
                try {
                    G711a.Result result = new G711a.Result();
                    G711a.G711aEncode(mBufferByte, result);
                    HTSSFrame htssFrame = new HTSSFrame();
                    htssFrame.data = result.getDataArr();
                    // A-law stores each 16-bit sample in one byte, so a 1,280-byte PCM buffer
                    // gives a 640-byte frame.
                    htssFrame.length = result.getDataArr().length;
                    // Wall-clock milliseconds when the frame is sent, not a sample position.
                    htssFrame.timestamp = System.currentTimeMillis();
                    // G711a 音频编码类型
                    htssFrame.codec = 65539;
                    mP2PManager.sendAudio(htssFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public AudioRecordManager getAudioRecordManager() {
        return mAudioRecordManager;
    }

    public boolean isRecording() {
        if (mAudioRecordManager != null) {
            return mAudioRecordManager.isRecording();
        } else {
            return false;
        }
    }

    /**
     * 关闭(必须调用，防止内存泄漏)
     */
    public void close() {
        // Releases the recorder and unregisters the headset receiver. Nulling the manager
        // afterwards turns the other methods into no-ops.
        if (mAudioRecordManager != null) {
            mAudioRecordManager.close();
        }
        mAudioRecordManager = null;
        instance = null;
    }

    public void startRecording() {
        if (mAudioRecordManager != null) {
            mAudioRecordManager.startRecording();
        }
    }

    public void stopRecording() {
        if (mAudioRecordManager != null) {
            mAudioRecordManager.stopRecording();
        }
    }

}
