/*
 * Drives a peer-to-peer camera video panel from connection to first frame: a loading percentage
 * runs in two timed stages on main-looper handlers while the P2P link is checked or rebuilt and
 * the stream is started. Calls run setup1_queryStream, then setup3_checkP2PConnectStat, then
 * setup4_startReceiveStream; retry clicks, power changes and reconnect() all enter at setup1. The
 * stage chains share mIntLoadingPercent and mIsRunPercent with the base panel, and
 * receiverKeyFrame or setPause end them by clearing those values. Download speed is estimated from
 * byte counts fed in through addDataSize.
 */
package com.smarthome.player.media.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.smarthome.player.PlayerLifeConstants;
import com.smarthome.player.R;
import com.smarthome.player.manager.DeviceControlManager;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.p2p.P2PReceiveCmdCallback;
import com.smarthome.player.utils.SPUtil;
import com.smarthome.player.utils.UiUtil;

public abstract class HtP2PBaseControlPanel extends HtBaseControlPanel {

    protected static String TAG = "PhoneLog__#__HtP2PBaseControlPanel";
    protected boolean mIsPause;
    /**
     * Set while a connection check is in flight so overlapping setup3 calls return early; cleared
     * in every connect callback.
     */
    private boolean mIsCheckingConnect;
    private boolean mIsPowerOn;
    /**
     * Posts the stage-one ticks that raise the percentage toward 90.
     */
    private Handler showSetup1ProcessHandler = new Handler(Looper.getMainLooper());
    /**
     * Posts the stage-two ticks that run to 99 and then end in a timeout error.
     */
    private Handler showSetup2ProcessHandler = new Handler(Looper.getMainLooper());
    private boolean mRuningSetup2Process;
    private AlertDialog mAllowMobileNetAlert;
    /**
     * Cleared when stage two times out, so reconnect() does nothing until setup1_queryStream runs
     * again and sets it back.
     */
    private boolean mAutoReconnect = true;
    /**
     * Bytes counted since the last speed sample, read and reset by measureNetSpeed.
     */
    private int mDataSize;
    /**
     * Set by a user retry click so a connect failure with code 1015 also shows a toast; cleared by
     * each connect result.
     */
    private boolean isClickRetry = false;
    /**
     * 点击音频
     */
    protected OnCallClickCallback mOnCallClickCallback;
    protected OnVideoRecordClickCallback mOnVideoRecordClickCallback;
    private OnReconnectionCallback onReconnectionCallback;
    protected ScreenCaptureCallback mScreenCaptureCallback;


    public HtP2PBaseControlPanel(Context context) {
        super(context);
    }

    public HtP2PBaseControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Tick delay depends on the percentage: 20 ms below 90, 500 ms from 90 to 98, and 15 s at 99
     * or more. From 40, the ticks reach 90 in about 1 s, then take about 4.5 s more to reach 99,
     * and the last wait is 15 s.
     */
    private void runSetup2handler() {
        mRuningSetup2Process = true;
        int sleepTime = 500;
        if (mIntLoadingPercent >= 99) {
            sleepTime = 15 * 1000;
        } else if (mIntLoadingPercent < 90) {
            sleepTime = 20;
        }
        showSetup2ProcessHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A cleared mIsRunPercent (from showVideoSuccess or setPause) ends the chain at
                // its next tick.
                if (!mIsRunPercent) {
                    mRuningSetup2Process = false;
                    return;
                }
                // No key frame arrived in time: stop the stream, pause the player, turn off auto
                // reconnect and report error 1022.
                if (mIntLoadingPercent >= 99) {
                    mIntLoadingPercent = 99;
                    stopStream();
                    mHtPlayer.setPause(true);
                    mRuningSetup2Process = false;
                    mAutoReconnect = false;
                    onPlayerError(1022, "");
                    return;
                }
                mIntLoadingPercent++;
                setTvLoadingText();
                if (mIntLoadingPercent < 100) {
                    runSetup2handler();
                }
            }
        }, sleepTime);
    }

    /**
     * Adds one percent every 500 ms and stops posting at 90. Starting from 1, that is 89 ticks,
     * about 44.5 s. It shares the counter with the stage-two chain.
     */
    private void runhandlerSetup1() {
        showSetup1ProcessHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops only when both flags are false, so it keeps running while stage two is
                // active.
                if (!mIsRunPercent && !mRuningSetup2Process) {
                    return;
                }
                LogUtil.d(TAG, "runSetup1handler mloadStr=" + mLoadingStr + " percent=" + mIntLoadingPercent);

                mIntLoadingPercent++;
                setTvLoadingText();
                if (mIntLoadingPercent < 90) {
                    runhandlerSetup1();
                }
            }
        }, 500);
    }


    /**
     * The early return keeps a second stage-one chain from starting while one is already running.
     * Otherwise it restarts the count at 1.
     */
    private void showProcessSetup1() {
        LogUtil.d(TAG, "showProcessSetup1 mloadStr=" + mLoadingStr + " percent=" + mIntLoadingPercent);
        if (mIsRunPercent) return;
        mLoadingStr = getContext().getString(R.string.live_paly_stat_ready_play);
        mIntLoadingPercent = 1;
        UiUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                setTvLoadingText();
            }
        });
        mIsRunPercent = true;
        // Drops pending what-0 messages on this handler before a new chain is posted.
        showSetup1ProcessHandler.removeMessages(0);
        runhandlerSetup1();
    }

    protected abstract void startStream();

    @Override
    public void setup1_queryStream(boolean isClickRetry) {
        LogUtil.d(TAG, "setup1_queryStream isClickRetry" + isClickRetry);
        // Each fresh query re-enables auto reconnect after an earlier stage-two timeout.
        mAutoReconnect = true;
        showProcessSetup1();

        UiUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "mCantainer4Loading.setVisibility(VISIBLE) 3");
                setTvLoadingText();
                mCantainer5Warring.setVisibility(View.GONE);
                mCantainer4Loading.setVisibility(View.VISIBLE);
                mPanelLoadingPb.playAnimation();
            }
        });
        mIsPowerOn = true;
        setup3_checkP2PConnectStat(isClickRetry);
    }

    /**
     * Starts stage one when nothing is counting yet, because callers may reach this method without
     * going through setup1. It first asks the manager whether the client is connected. On failure
     * it opens a new connection to the camera's device id, and either success path moves on to
     * setup4.
     */
    protected void setup3_checkP2PConnectStat(final boolean showLoading) {
        LogUtil.d(TAG, "setup3_checkP2PConnectStat mIntLoadingPercent = " + mIntLoadingPercent);
        if (mIntLoadingPercent == 0) {
            showProcessSetup1();
        }
        LogUtil.d(TAG, "setup3_checkP2PConnectStat");
        if (showLoading) {
            UiUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d(TAG, "setup3_checkP2PConnectStat mCantainer4Loading.setVisibility(VISIBLE) 4");
                    mCantainer5Warring.setVisibility(View.GONE);
                    mCantainer4Loading.setVisibility(View.VISIBLE);
                    if (!mPanelLoadingPb.isAnimating()) {
                        LogUtil.d(TAG, "!mPanelLoadingPb.isAnimating()  >>> playAnimation ");
                        mPanelLoadingPb.playAnimation();
                    }
                }
            });
        }

        // Any later call while a check is pending only refreshes the loading view.
        if (mIsCheckingConnect) {
            LogUtil.d(TAG, "setup3_checkP2PConnectStat mIsCheckingConnect return");
            return;
        }
        mIsCheckingConnect = true;

        mP2PManager.isP2PConnectClient(1, new P2PManager.P2PClientInitListener() {
            @Override
            public void onP2PConnectFailed(int code, String error) {
                LogUtil.d(TAG, "setup3_checkP2PConnectStat onP2PConnectFailed code=" + code + " msg=" + error);
                LogUtil.d(TAG, "setup3_checkP2PConnectStat onP2PConnectFailed connectToP2P");
                mP2PManager.connectToP2P(mP2PManager.getHeyTapCameraInfoBean().getDeviceId(), 3, new P2PManager.P2PClientInitListener() {
                    @Override
                    public void onP2PConnectSuccess(long mNativeClient) {
                        mIsCheckingConnect = false;
                        LogUtil.d(TAG, "setup3_checkP2PConnectStat onP2PConnectSuccess connectToP2P onP2PConnectSuccess mNativeClient=" + mNativeClient);
                        setup4_startReceiveStream(showLoading);
                        isClickRetry = false;
                    }

                    @Override
                    public void onP2PConnectFailed(int errorCode, String msg) {
                        LogUtil.d(TAG, "setup3_checkP2PConnectStat onP2PConnectFailed connectToP2P onP2PConnectFailed code=" + errorCode + " msg = " + msg);
                        mIsCheckingConnect = false;
                        // Each failure goes to onPlayerError. A code of 1015 on a user-started
                        // retry also shows a no-network toast.
                        onPlayerError(errorCode, "");
                        if (isClickRetry && errorCode == 1015) {
                            ToastUtil.getInstance().showToast(mContext.getResources().getString(R.string.page_view_no_network));
                        }
                        isClickRetry = false;
                    }
                });
            }

            @Override
            public void onP2PConnectSuccess(long mNativeClient) {
                isClickRetry = false;
                LogUtil.d(TAG, "setup3_checkP2PConnectStat onP2PConnectSuccess mNativeClient=" + mNativeClient);
                mIsCheckingConnect = false;
                setup4_startReceiveStream(showLoading);
            }
        });

    }

    /**
     * Switches the loading text by panel type, with 11 and 12 using the live string, and starts
     * stage two. It then starts the player on the UI thread and starts the stream unless paused. A
     * new player is only fetched from the view here, not started.
     */
    protected void setup4_startReceiveStream(boolean showLoading) {

        LogUtil.d(TAG, "setup4_startReceiveStream startP2PPlay mPowerTurnOn = " + mIsPowerOn + "  isPause =" + mIsPause);

        if (mPanelType == 11
                || mPanelType == 12) {
            mLoadingStr = getContext().getString(R.string.live_paly_stat_ready_play);
        } else {
            mLoadingStr = getContext().getString(R.string.sdcard_paly_stat_ready_play);
        }
        showProcessSetup2();


        LogUtil.d(TAG, "showProcessSetup2 end");
        startRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mHtPlayer != null) {
                    mHtPlayer.start();
                } else {
                    mHtPlayer = getHtVideoView().getHtMediaPlayer();
                }
                // Audio is turned back on when the manager reports the ring flag.
                if (mP2PManager != null && mP2PManager.mRingOn) {
                    turnOnAudio(true);
                }
            }
        });
        LogUtil.d(TAG, "mIsPause = " + mIsPause);
        if (!mIsPause) {
            LogUtil.d(TAG, "startStream");
            startStream();

            // The reconnection callback fires only for loading-view starts such as retry clicks or
            // power-on, not for auto reconnects.
            if (showLoading) {
                if (onReconnectionCallback != null){
                    onReconnectionCallback.onReconnect();
                }
            }


        }
    }


    /**
     * Stage two continues from whatever percentage stage one has reached, because the value is not
     * reset here. The guard allows only one stage-two chain at a time.
     */
    protected void showProcessSetup2() {
        if (mRuningSetup2Process) {
            return;
        }
        LogUtil.d(TAG, "showProcessSetup2 mloadStr=" + mLoadingStr + " percent=" + mIntLoadingPercent);
        showSetup2ProcessHandler.removeMessages(0);
        UiUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                setTvLoadingText();
            }
        });
        mIsRunPercent = true;
        showSetup2ProcessHandler.removeMessages(0);
        runSetup2handler();
    }

    /**
     * Clearing both flags and the percentage ends both stage chains at their next tick.
     */
    protected void showVideoSuccess() {
        LogUtil.d(TAG, "showVideoSuccess");
        mRuningSetup2Process = false;
        mIsRunPercent = false;
        mIntLoadingPercent = 0;
    }

    /**
     * Fed by the stream receiver with each chunk size in bytes.
     */
    public void addDataSize(int dataSize) {
        mDataSize += dataSize;
    }

    /**
     * Samples every 2000 ms. Speed is bytes / 1024 / 2 in KB/s, so 409600 bytes in one window
     * shows 200 KB/s. The counter is reset and the next sample posted only while
     * mContinueMeasureSpeed is true.
     */
    protected void measureNetSpeed() {
        mMeasureNetSpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int speed = (int) ((mDataSize / 1024f) / 2f);
                LogUtil.d(TAG, "MeasureNetSp = " + speed);
                mTvNetSpeed.setText(speed + " KB/s");
                if (mContinueMeasureSpeed) {
                    mDataSize = 0;
                    measureNetSpeed();
                }
            }
        }, 2000);

    }

    public void stopStream() {
        LogUtil.d(TAG, "stop live stream");
        DeviceControlManager.getInstance().stopMediaStream(mP2PManager, 1);
    }

    public void setP2PManager(P2PManager p2PManager) {
        mP2PManager = p2PManager;
    }

    /**
     * Stops the loading count at the next tick and resets the percentage. Only panel type 11 stops
     * or restarts speed measurement with pause.
     */
    @Override
    public void setPause(boolean isPause) {
        LogUtil.d(TAG, "setPause =" + isPause + "  mPanelType=" + mPanelType);
        mIsPause = isPause;
        mIsRunPercent = false;
        mIntLoadingPercent = 0;
        if (mPanelType == 11) {
            if (isPause) {
                mContinueMeasureSpeed = false;
            } else {
                startMeasureNetSpeed();
            }
        }
    }

    /**
     * Starts a sample loop only when no loop is marked active, resetting the byte count so the
     * first sample covers a full window.
     */
    private void startMeasureNetSpeed() {
        if (mPanelType == 11) {
            if (mMeasureNetSpHandler != null && !mContinueMeasureSpeed) {
                mMeasureNetSpHandler.removeMessages(0);
                mDataSize = 0;
                measureNetSpeed();
            }
        }
    }

    @Override
    protected void initPanel() {
        LogUtil.d(TAG, "initPanel");

        //免流量播放提示
        mAllowMobileNetAlert = new NearAlertDialog.Builder(
                getContext())
                .setTitle(R.string.str_allow_mobile_network_title)
                .setMessage(R.string.str_allow_mobile_network_content)
                .setPositiveButton(R.string.str_allow_mobile_network_allow, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        LogUtil.d(TAG, "mAllowMobileNetAlert confirm");
                        SPUtil.keepShared("mobile_auto_play", true);
                        mAllowMobileNetAlert.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                })
                .setNegativeButton(R.string.str_allow_mobile_network_cancel, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        LogUtil.d(TAG, "mAllowMobileNetAlert canel");
                        mAllowMobileNetAlert.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                })
                .create();

        LogUtil.d(TAG, "iniP2PPanel");
        mllCenterWarringPlay.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                LogUtil.d(TAG, "clickRetryBtn");
                clickRetryBtn();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * 重连
     */
    @Override
    protected void clickRetryBtn() {
        mIsPause = false;
        isClickRetry = true;
        LogUtil.d(TAG, "pushRetry mIsPowerOn=" + mIsPowerOn);
        if (PlayerLifeConstants.isNotAllowMobileNet(mP2PManager.getHeyTapCameraInfoBean())) {
            if (mP2PManager.getHeyTapCameraInfoBean().isPowerOn()) {
                mP2PManager.getHeyTapCameraInfoBean().buildAllowMoblieNet(true);
            }
            if (!SPUtil.queryBooleanValue("is_show_allow_mobile_net", false)) {
                SPUtil.keepShared("is_show_allow_mobile_net", true);
                mAllowMobileNetAlert.show();
            }
        }

        if (mP2PManager.getHeyTapCameraInfoBean().isPowerOn()) {
            HtP2PBaseControlPanel.this.setup1_queryStream(true);
        } else {
            LogUtil.d(TAG, "clickRetryBtn isPowerOn false");
        }
    }

    /**
     * Called for automatic recovery, and ignored after a stage-two timeout has cleared
     * mAutoReconnect.
     */
    public void reconnect() {
        LogUtil.d(TAG, "reconnect mAutoReconnect = " + mAutoReconnect);
        if (mAutoReconnect) {
            setup1_queryStream(false);
        }
    }

    /**
     * Power on restarts the query with the loading view, and power off shows the off state.
     */
    public void refreshPowerOnOff(boolean isPowerOn) {
        LogUtil.d(TAG, "refreshPowerOnOff isPowerON=" + isPowerOn);
        mIsPowerOn = isPowerOn;
        mIntLoadingPercent = 0;
        if (isPowerOn) {
            setup1_queryStream(true);
        } else {
            showPowerOff();
        }
    }

    /**
     * Maps the stored user_resolution preference: 0 is auto, 1 is low, 5 is high, and any other
     * value falls back to auto. The text is set on the UI thread.
     */
    public void refreshResulotion() {
        int resolution = SPUtil.queryIntValue("user_resolution", 0);
        final String resolutionStr;
        switch (resolution) {
            case 0:
                resolutionStr = getResources().getString(R.string.video_resolution_auto);
                break;
            case 1:
                resolutionStr = getResources().getString(R.string.video_resolution_low);
                break;
            case 5:
                resolutionStr = getResources().getString(R.string.video_resolution_hi);
                break;
            default:
                resolutionStr = getResources().getString(R.string.video_resolution_auto);
                break;
        }
        UiUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mTvResolution.setText(resolutionStr);
            }
        });
    }

    /**
     * 直播音频开关
     */
    public void setVfbCallSelected(boolean selected) {
        mIvCall.setSelected(selected);
    }

    /**
     * 设置音频开关
     */
    public interface OnCallClickCallback {
        void onCallClick(boolean isSelected);
    }

    /**
     * Runs only when powered on and the warning container is hidden. It checks the link with type
     * 2, then restarts the live stream; link and send failures go to onPlayerError.
     */
    public void resumePlay() {
        LogUtil.d(TAG, "resumePlay mIsPowerOn =" + mIsPowerOn);
        if (mIsPowerOn) {
            if (null != mCantainer5Warring && mCantainer5Warring.getVisibility() != View.VISIBLE) {
                mP2PManager.isP2PConnectClient(2, new P2PManager.P2PClientInitListener() {
                    @Override
                    public void onP2PConnectSuccess(long mNativeClient) {
                        DeviceControlManager.getInstance().startLiveMediaStream(mP2PManager, 1, new P2PReceiveCmdCallback() {
                            @Override
                            public void onSendCmdStart() {

                            }

                            @Override
                            public void onSendCmdDataFail(int code, String msg) {
                                onPlayerError(code, msg);
                            }

                            @Override
                            public void onReceiveCmdDataSuccess(byte[] response) {

                            }

                            @Override
                            public void onReceiveCmdDataFail(int code, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onP2PConnectFailed(int errorCode, String msg) {
                        onPlayerError(errorCode, msg);
                    }
                });
            }
        }
    }

    @Override
    public void receiverKeyFrame() {
        LogUtil.d(TAG, "receiverKeyFrame");
        mIntLoadingPercent = 0;
        mLoadingStr = getContext().getString(R.string.live_paly_stat_ready_play);
        startMeasureNetSpeed();
        LogUtil.d(TAG, "showVideoSuccess");
        showVideoSuccess();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayerPrepared() {
        LogUtil.d(TAG, "onPlayerPrepared");
        LogUtil.d(TAG, "onPlayerPrepared");
    }

    /**
     * 设置音频开关
     */
    public void setOnCallClickCallback(OnCallClickCallback callClickCallback) {
        mOnCallClickCallback = callClickCallback;
    }

    public void setOnVideoRecordClickCallback(OnVideoRecordClickCallback onVideoRecordClickCallback) {
        mOnVideoRecordClickCallback = onVideoRecordClickCallback;
    }

    public void setPowerCallback(GetPowerCallback powerCallback){
        mGetPowerCallback = powerCallback;
    }

    public void setScreenBtnCallback(ScreenCaptureCallback screenCaptureCallback){
        mScreenCaptureCallback = screenCaptureCallback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContinueMeasureSpeed = false;
        if (mPanelLoadingPb != null && mPanelLoadingPb.isAnimating()) {
            mPanelLoadingPb.cancelAnimation();
        }
    }

    public void setOnReconnectionCallback(OnReconnectionCallback reconnectionCallback){
        onReconnectionCallback = reconnectionCallback;
    }


    /**
     * Told when a loading-view start such as a retry click reaches startStream.
     */
    public interface OnReconnectionCallback{
        void onReconnect();
    }

    public interface OnVideoRecordClickCallback {
        void onRecordSelected(boolean isSelected);
    }

    /**
     * The callback stored through setPowerCallback, reporting either a power query failure with
     * code and message or the power state.
     */
    public interface GetPowerCallback {
        void getPowerFailed(int code,String msg);
        void getPowerSuccess(boolean isPowerOn);
    }

    public interface ScreenCaptureCallback {
        void onScreenCaptureBtnClick(int code,String msg);
    }
}
