/*
 * Records 16 kHz mono PCM on a background thread. startRecording builds a new AudioRecord,
 * attaches the hardware effects to its session and starts a reader thread. In file mode that
 * thread encodes each buffer to G711a into a file and reports a volume level; otherwise it passes
 * the raw buffer to the IRecordData callback. The volatile isRecording flag and the mRecorder
 * reference are shared with the thread and decide when it exits. stopRecording clears the flag,
 * and close also releases the recorder and the headset receiver.
 */
package com.smarthome.player.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.utils.HeadsetStateObserver;

import engineer.jsp.g711a.G711a;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音管理类
 */
public class AudioRecordManager implements IRecord {

    private static String TAG = "PhoneLog__#__" + AudioRecordManager.class.getSimpleName();
    private IVolume iVolumeCallback;
    private IRecordData iIRecordData;

    /**
     * Sized by startRecording and reused for every read. Callbacks get this same array, so its
     * contents change on the next read.
     */
    private byte[] mBufferByte;

    private String voiceName = null;
    private String mFilePathG711a = null;
    private String mFilePathPcm = null;
    private String path = null;
    /**
     * Volatile because the reader thread compares the recorder it captured with this field to
     * learn that a newer recording has replaced it.
     */
    private volatile AudioRecord mRecorder;
    private volatile boolean isRecording = false;
    private long mStartingTimeMillis = 0;//开始录音的时间
    private long mElapsedMillis = 0;//录音时长
    private Context context;
    private boolean isTransformation;

    /**
     * Time of the last volume report. It starts at 0, so the first buffer always reports.
     */
    private long mTime;
    /**
     * Fixed at construction. true writes a G711a file and computes volume; false hands buffers to
     * IRecordData instead.
     */
    private boolean isWriteFile = false;
    private AudioHardwareAEC mAudioHardwareAEC;

    public AudioRecordManager(Context context, boolean isWriteFile) {
        this.context = context;
        this.isWriteFile = isWriteFile;
        // The receiver is registered only here and unregistered only in close.
        headsetStateObserver = new HeadsetStateObserver();
        headsetStateObserver.registerReceiver();
    }

    private MyHeadsetStateChangedListener mMyHeadsetStateChangedListener;
    private HeadsetStateObserver headsetStateObserver;

    /**
     * The listener is created once and reused on later starts; its callbacks only log.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initHeadsetStateListener() {
        if (mMyHeadsetStateChangedListener == null) {
            mMyHeadsetStateChangedListener = new MyHeadsetStateChangedListener();
        }
        if (headsetStateObserver != null) {
            headsetStateObserver.setHeadsetStateChangedListener(mMyHeadsetStateChangedListener);
        }
    }

    private class MyHeadsetStateChangedListener implements HeadsetStateObserver.HeadsetStateChangedListener {
        @Override
        public void onStateChanged(int type, boolean isConnected) {
            LogUtil.d(TAG, "initHeadsetStateListener onStateChanged enable = " + isConnected);
        }

        @Override
        public void onSwitchChanged(boolean isSpeaker, boolean isConnected) {
            LogUtil.d(TAG, "initHeadsetStateListener onSwitchChanged isTurning = " + isSpeaker + " enable=" + isConnected);
        }
    }

    private void startBufferedWrite() {
        // Capturing the recorder lets the loop end when startRecording installs a new mRecorder,
        // even if isRecording never went false.
        final AudioRecord recorder = mRecorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataOutputStream output = null;
                try {
                    if (isWriteFile) {
                        // startRecording calls setFileNameAndPath before this thread starts in
                        // file mode, which sets this path.
                        File outputfile = new File(mFilePathG711a);
                        output = new DataOutputStream(new BufferedOutputStream(
                                new FileOutputStream(outputfile)));

                        File pcmfile = new File(mFilePathPcm);

                        new DataOutputStream(new BufferedOutputStream(
                                new FileOutputStream(pcmfile)));

                    }

                    // Ends once stopRecording clears the flag or a different recorder has been
                    // installed.
                    while (isRecording && recorder == mRecorder) {
                        LogUtil.d(TAG, "startBufferedWrite isRecording");

                        if (isWriteFile) {
                            // readSize is used only as the divisor of the volume mean below.
                            int readSize = recorder.read(mBufferByte, 0,
                                    mBufferByte.length);

                            // 将读到的16比特深度 16000hz采样的pcm数据进行a率8比特编码
                            G711a.Result result = new G711a.Result();
                            G711a.G711aEncode(mBufferByte, result);
                            // Bytes are written one at a time, and the buffered stream groups them
                            // before they reach the file.
                            for (int i = 0; i < result.getDataArr().length; i++) {
                                output.writeByte(result.getDataArr()[i]);
                            }

                            // 分贝值
                            if (iVolumeCallback != null) {
                                // Squares the buffer's raw signed bytes (-128..127 each), not
                                // 16-bit samples. The sum is divided by the bytes read, reduced by
                                // 2000 and put through 20·log10. For example, a mean of 3000 gives
                                // 20·log10(1000) = 60. A mean of 2000 or less gives -Infinity or
                                // NaN.
                                long v = 0;
                                // 将 buffer 内容取出，进行平方和运算
                                for (byte aMBufferByte : mBufferByte) {
                                    v += aMBufferByte * aMBufferByte;
                                }
                                // 平方和除以数据总长度，得到音量大小
                                double mean = v / (double) readSize;
                                LogUtil.d(TAG, "mean" + mean);
                                double volume = 20.0 * Math.log10(mean-2000);
                                LogUtil.d(TAG, "volume" + volume);
                                //当前和上一次记录的时间差
                                if ((System.currentTimeMillis() - mTime) > 100) {
                                    // 负值和 NaN 都按 0 处理
                                    if (!(volume > 0)) {
                                        volume = 0;
                                    }
                                    mTime = System.currentTimeMillis();
                                    onRecordVolume(volume);
                                }
                            }

                        } else {
                            // In callback mode the read count is ignored, and the whole buffer is
                            // passed on.
                            recorder.read(mBufferByte, 0,
                                    mBufferByte.length);
                            if (iIRecordData != null) {
                                iIRecordData.onRecordData(mBufferByte);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Flush and close sit in nested blocks, so close still runs if flush throws.
                    if (output != null) {
                        try {
                            output.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();

    }


    private AudioManager audioManager;

    /**
     * Fetches the AudioManager lazily from the application context. Speakerphone is switched on
     * again at every start.
     */
    public void initAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppUtil.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.setSpeakerphoneOn(true);
        initHeadsetStateListener();
    }


    @Override
    public void startRecording() {
        LogUtil.d(TAG, "startRecording1");
        // A second start while recording is ignored and keeps the current recorder and thread.
        if (isRecording) {
            LogUtil.d(TAG, "isRecording = true return ");
            return;
        }
        isRecording = true;
        LogUtil.d(TAG, "startRecording2");
        initAudioManager();

        if (isWriteFile) {
            // File mode needs setPath and setFilename first. Without them the flag is reset and
            // nothing is created.
            if (TextUtils.isEmpty(voiceName) || TextUtils.isEmpty(path)) {
                LogUtil.d("PhoneLog__#__" + "-" + TAG,
                        "startRecording Error,You should setPath and setFilename");
                isRecording = false;
                return;
            }
            setFileNameAndPath();
        }

        // The same size serves as the AudioRecord buffer and as the read chunk. If
        // getMinBufferSize returns a negative error code, the array allocation below throws.
        int bufferSize = AudioRecord.getMinBufferSize(AudioGlobalConfig.SAMPLE_RATE_INHZ,
                AudioGlobalConfig.CHANNEL_CONFIG, AudioGlobalConfig.AUDIO_ENCODING);  //计算最小缓冲区
        mBufferByte = new byte[bufferSize];

        /*创建AudioRecord对象
        参数说明：
        audioSource：音频采集的输入源，可选的值以常量的形式定义在MediaRecorder.AudioSource 类中，
        常用的值包括：DEFAULT（默认），VOICE_RECOGNITION（用于语音识别，等同于默认），MIC（由手机麦克风输入），VOICE_COMMUNICATION（用于VoIP应用）等等。
        sampleRateInHz：采样率，注意，目前44.1kHz是唯一可以保证兼容所有Android手机的采样率。
        channelConfig：通道数的配置，可选的值以常量的形式定义在AudioFormat类中，常用的是CHANNEL_IN_MONO（单通道），CHANNEL_IN_STEREO（双通道）。
        audioFormat：这个参数是用来配置“数据位宽”的，可选的值也是以常量的形式定义在AudioFormat类中，常用的是ENCODING_PCM_16BIT（16bit），ENCODING_PCM_8BIT（8bit），注意，16bit是可以保证兼容所有Android手机的。*/
        if (mRecorder != null) {
            // The old recorder is released before it is replaced. Any reader thread still holding
            // it sees that mRecorder changed and stops.
            mRecorder.release();
        }
        mRecorder = new AudioRecord(AudioGlobalConfig.AUDIO_SOURCE,
                AudioGlobalConfig.SAMPLE_RATE_INHZ, AudioGlobalConfig.CHANNEL_CONFIG,
                AudioGlobalConfig.AUDIO_ENCODING, bufferSize);

        // The effects bind to this recorder's session id. They must be created after the
        // AudioRecord, and they are rebuilt on every start.
        mAudioHardwareAEC = new AudioHardwareAEC(mRecorder.getAudioSessionId());
        mAudioHardwareAEC.startHardwareAEC();

        mStartingTimeMillis = System.currentTimeMillis();

        // The recorder is started before the reader thread, so the thread's first read has an
        // active source.
        mRecorder.startRecording();

        startBufferedWrite();
    }

    /**
     * Null after close, or before the first start.
     */
    public AudioRecord getAudioRecord() {
        return mRecorder;
    }

    @Override
    public void stopRecording() {
        if (!isRecording) {
            return;
        }
        // Only the reference is dropped here; the speakerphone setting is left as it was.
        if (audioManager != null) {
            audioManager = null;
        }
        mRecorder.stop();
        isRecording = false;
        // Duration is fixed at stop, so getElapsedMillis reflects the last completed recording.
        mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);
        // The effects are released at every stop; the next start creates a fresh set.
        if (mAudioHardwareAEC != null) {
            mAudioHardwareAEC.releaseAEC();
            mAudioHardwareAEC = null;
        }
    }

    public long getElapsedMillis() {
        return mElapsedMillis;
    }

    /**
     * Creates the directory and both files under path if they are missing. The names are voiceName
     * plus the G711a or PCM suffix. Exceptions are only logged, so on failure the path fields keep
     * their earlier values, or null.
     */
    @Override
    public void setFileNameAndPath() {
        try {
            File file = new File(path);
            LogUtil.d("PhoneLog__#__" + "-" + TAG, "files:" + file.getAbsolutePath());
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            File mFileG711a = new File(path, voiceName + AudioGlobalConfig.g711a);
            if (!mFileG711a.exists()) {
                try {
                    mFileG711a.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mFilePathG711a = mFileG711a.getAbsolutePath();

            LogUtil.d("PhoneLog__#__" + "-" + TAG, "mFilePathG711a:" + mFilePathG711a);

            File mFileMp3 = new File(path, voiceName + AudioGlobalConfig.pcm);
            if (!mFileMp3.exists()) {
                try {
                    mFileMp3.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mFilePathPcm = mFileMp3.getAbsolutePath();

            LogUtil.d("PhoneLog__#__" + "-" + TAG, "mFilePathPcm:" + mFilePathPcm);

        } catch (Exception e) {
            LogUtil.d("PhoneLog__#__" + "-" + TAG, "Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setFilename(String filename) {
        voiceName = filename;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isRecording() {
        return isRecording;
    }


    /**
     * Stops an active recording, then releases the recorder. The headset receiver is unregistered
     * here and registered again only by the constructor.
     */
    @Override
    public void close() {
        if (headsetStateObserver != null) {
            headsetStateObserver.unRegisterReceiver();
        }
        if (mRecorder != null) {
            if (isRecording) {
                stopRecording();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }


    @Override
    public void transformation(String amrPath, String mp3Path) {

    }

    /**
     * Called from the reader thread, so the IVolume callback runs on that background thread.
     */
    @Override
    public void onRecordVolume(double volume) {
        LogUtil.d(TAG, "分贝值:" + volume);
        if (iVolumeCallback != null) {
            iVolumeCallback.onRecordVolume(volume);
        }
    }

    public void isTransformation(boolean isTransformation) {
        this.isTransformation = isTransformation;
    }

    /**
     * Used only in file mode.
     */
    public void setRecordVolumeCallBack(IVolume p2pCall) {
        iVolumeCallback = p2pCall;
    }

    /**
     * Used only in callback mode, and invoked on the reader thread.
     */
    public void setRecordDataCallBack(IRecordData p2pCall) {
        iIRecordData = p2pCall;
    }

}
