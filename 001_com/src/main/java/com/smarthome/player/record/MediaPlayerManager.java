/*
 * Plays one audio file from a folder and reports its loudness while it plays. The public IPlay
 * methods only forward to the private play, stop, pause and resume methods, which share the
 * mMediaPlayer and mVisualizer fields. stop nulls both fields, so after it runs, pause, resume and
 * stop do nothing until play builds a new player. play attaches a Visualizer to the player's audio
 * session, turns each FFT capture into a decibel-like value and passes it to the IVolume callback.
 * When playback ends, the OnCompletion callback runs first and then the player is torn down.
 */
package com.smarthome.player.record;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.utils.FileUtil;

import java.io.File;
import java.io.IOException;

public class MediaPlayerManager implements IPlay {
    private static final String TAG = "MediaPlayerManager";
    private MediaPlayer mMediaPlayer;
    /**
     * Folder and file name; play joins them with File.separator into the data source path.
     */
    private String voicePath,voiceName;
    private OnCompletion onCompletion;
    private Visualizer mVisualizer;//音波振幅转换
    private IVolume iVolume;
    public MediaPlayerManager(String voicePath, String voiceName){
        this.voicePath = voicePath;
        this.voiceName = voiceName;
    }

    /**
     * 开始播放
     */
    private void play() {
        // When the file is missing nothing is created, so mMediaPlayer keeps whatever value it had
        // before.
        if (!FileUtil.isHasFile(voicePath, voiceName)){
            LogUtil.d("PhoneLog__#__-MediaPlayerManager","文件不存在，无法播放");
            return;
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(voicePath + File.separator + voiceName);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                }
            });}
            catch (IOException e) {
            LogUtil.d("PhoneLog__#__-MediaPlayerManager", "prepare failed: " + e.getMessage());
            // If setting the source or preparing fails, the half-built player is released and
            // cleared, and no completion listener or visualizer is attached.
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletion != null){
                    onCompletion.OnCompletion(mp);
                }
                mVisualizer.setEnabled(false);
                // stop runs after the callback, so the callback still receives a live player; stop
                // then releases the player and visualizer and clears both fields.
                stop();
            }
        });
        // The Visualizer listens on this player's audio session, so it measures only this
        // playback.
        mVisualizer = new Visualizer(mMediaPlayer.getAudioSessionId());
        // Index 0 of the range is the smallest allowed capture size, which gives the shortest FFT
        // array per callback.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]); // 录制区域大小
        // The capture rate is half of the Visualizer maximum, which the Visualizer gives in
        // millihertz.
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                    }//wave音波范围

                    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                        // v sums the squared byte values and x is their count, so v / x is the
                        // mean power. For a 4-byte array of 10s, v = 400, the mean is 100, log10
                        // gives 2 and dbV is 60. An all-zero array gives log10(0), which is
                        // negative infinity.
                        long v = 0;
                        // 对传入的fft参数信息的数组进行处理
                        for (byte anFft : fft) {
                            v += (anFft * anFft);
                        }
                        int x = fft.length;
                        //转换成分贝
                        double dbV = Math.log10((double) v / x) * 30;
                        LogUtil.d("PhoneLog__#__-MediaPlayerManager", "fft:" + dbV);
                        if (iVolume != null){
                            iVolume.onRecordVolume(dbV);
                        }
                    }
                }, Visualizer.getMaxCaptureRate() / 2, false, true);// 不捕获波形数据，只捕获频域(FFT)数据
        // Capture starts only once the Visualizer is enabled; the completion listener disables it
        // and stop releases it.
        mVisualizer.setEnabled(true);
    }

    /**
     * 停止播放
     */
    private void stop() {
        if (mMediaPlayer == null){
            return;
        }
        // The player is stopped, reset and released in that order, and then both fields are nulled
        // so that later calls hit the null guard.
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        if (mVisualizer != null){
            mVisualizer.release();
        }
        mVisualizer = null;
        mMediaPlayer = null;
    }

    /**
     * 暂停播放
     */
    private void  pause(){
        if (mMediaPlayer == null){
            return;
        }
        mMediaPlayer.pause();
    }

    private void resume(){
        if (mMediaPlayer == null){
            return;
        }
        // Calling start on a paused player continues from the paused position.
        mMediaPlayer.start();
    }


    @Override
    public void startPlaying() {
        play();
    }

    @Override
    public void stopPlaying() {
        stop();
    }

    @Override
    public void pausePlaying() {
        pause();
    }

    @Override
    public void resumePlaying() {
        resume();
    }

    @Override
    public void prepareMediaPlayerFromPoint(int seekMsec) {

    }

    /**
     * Only one completion callback is kept; a new one replaces the old one, and null turns it off.
     */
    public void setOnCompletionListener(OnCompletion onCompletion){
        this.onCompletion = onCompletion;
    }

    public interface OnCompletion{
        void OnCompletion(MediaPlayer mp);
    }

    /**
     * Receives every dbV computed in the FFT listener, on each capture; null turns the reports
     * off.
     */
    public void setRecordVolumeCallBack(IVolume iVolume){
        this.iVolume = iVolume;
    }
}
