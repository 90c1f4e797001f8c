/*
 * Runs one live P2P camera view. It builds the live player, wires it to the video view and control
 * panel, and turns lifecycle, network, connection and player events into pause or resume actions.
 * It also posts status beans to the "p2p_player_state" live-data key. The constructor prepares the
 * player and registers the network and disconnect listeners; connectP2P then opens the connection.
 * Pausing mutes the player, stops the device media stream and ends any two-way call. Resuming
 * first checks whether the device is online. onDestroy sets a flag that makes later pause requests
 * return early, then releases the player, the listeners and the P2P session.
 */
package com.smarthome.player;

import android.media.AudioManager;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.databus.LiveDataSafeEnjoyUtils;
import com.smarthome.player.lifeobserver.BaseLifecycleObserver;
import com.smarthome.player.lifeobserver.ILifecycleObserver;
import com.smarthome.player.manager.DeviceControlManager;
import com.smarthome.player.media.controller.HtP2PBaseControlPanel;
import com.smarthome.player.media.player.HtP2PLivePlayer;
import com.smarthome.player.media.player.HtP2P_Player;
import com.smarthome.player.media.player.IHtPlayer;
import com.smarthome.player.media.ui.HtVideoView;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.record.LiveCallUtils;
import com.smarthome.player.transaction.RequestCallback;
import com.smarthome.player.utils.NetworkUtil;
import com.smarthome.player.utils.UiUtil;
import com.smarthome.player.viewmodel.modelbean.PlayerStatusBean;

/**
 * Registers itself on the live player as frame callback, state listener and error listener, and on
 * the P2P manager as disconnect listener. It also passes itself to connectToP2P, so the connect
 * success and failure callbacks land here.
 */
public class PlayerManagerCenter extends BaseLifecycleObserver implements HtP2P_Player.ReceiverFrameCallback, IHtPlayer.PlayerStateChangeListener, IHtPlayer.PlayerErrorListener, P2PManager.P2PClientInitListener, P2PManager.ConnectStatReceiveCallback, ILifecycleObserver {
    private static final String TAG = "PhoneLog__#__PlayerManagerCenter";

    private HtVideoView mHtVideoView;
    private HtP2PBaseControlPanel mP2PLivePanel;
    private P2PManager mP2PManager;
    /**
     * Set only in onDestroy; only the pause branch of setPlayerPause reads it, so no pause work
     * runs after teardown.
     */
    private boolean mIsOnDestroy = false;
    private boolean mRingOn = false;
    /**
     * True from a successful startCalling until stopCalling. Both methods are synchronized, so the
     * check and the update of this flag cannot interleave.
     */
    private boolean mIsOnRecording = false;
    private LiveCallUtils mLiveCallUtils;
    private HtP2PLivePlayer mHtP2PLivePlayer;
    private NetworkUtil.OnNetWorkStateChanged mNetWorkStateChanged;
    /**
     * Retry for the device-init check. isDeviceInit posts it 5000 ms after a first 10609 failure,
     * and it re-runs the check with isTimeOut true. It is removed on success or when the timed-out
     * retry fails again.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            isDeviceInit(true);
        }
    };

    /**
     * The view and panel must be non-null, because initP2PLivePlayer uses both right away.
     * LiveCallUtils is created before the player from the same manager.
     */
    public PlayerManagerCenter(HtVideoView videoView, HtP2PBaseControlPanel p2PLivePanel, P2PManager p2PManager) {
        mHtVideoView = videoView;
        mP2PLivePanel = p2PLivePanel;
        mP2PManager = p2PManager;
        mLiveCallUtils = new LiveCallUtils(p2PManager);
        initP2PLivePlayer(p2PManager);
    }

    /**
     * Posts code 201 with the message, then tells the panel. When the screen is visible it also
     * recreates the player and resets the texture, so a later resume starts on a fresh player.
     */
    private void callPanellayerError(int code, String msg) {
        LogUtil.d(TAG, "code = " + code + "  msg =" + msg);
        // 201 is the same code onP2PConnectFailed posts, so observers see player errors and
        // connect failures under one code and tell them apart only by the message.
        PlayerStatusBean playerStatusBean = new PlayerStatusBean().buildCode(201);
        LiveDataSafeEnjoyUtils.setValueSafe("p2p_player_state", PlayerStatusBean.class, playerStatusBean.buildMessage("onP2PConnectFailed  code = " + code + " msg = " + msg));
        mP2PLivePanel.onPlayerError(code, msg);
        if (mHtP2PLivePlayer != null && isVisible()) {
            mHtP2PLivePlayer.reCreatePlayer();
            mHtVideoView.resetTextureView();
        }
    }

    /**
     * The panel refresh is posted to the UI thread because this is reached from a power-state
     * request callback. The pause itself (tag 2) runs on the calling thread.
     */
    private void changeToSleep() {

        UiUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "mVfbPower status changeToSleep");
                mP2PLivePanel.refreshPowerOnOff(false);
            }
        });
        setPlayerPause(true, 2);

    }

    private void connectToP2P() {
        String did = mP2PManager.getHeyTapCameraInfoBean().getDeviceId();
        LogUtil.d(TAG, "connectToP2P did = " + did);
        // The manager reports back to this object's P2PClientInitListener methods
        // (onP2PConnectSuccess or onP2PConnectFailed).
        mP2PManager.connectToP2P(did, 1, this);
    }

    /**
     * The callbacks are attached and the view is bound before prepareAsync is called. The network
     * listener is kept in a field so onDestroy can remove the same instance.
     */
    private void initP2PLivePlayer(P2PManager p2PManager) {
        mHtP2PLivePlayer = new HtP2PLivePlayer(AppUtil.getAppContext(), p2PManager);
        mHtP2PLivePlayer.setReceiverFrameCallback(this);
        mHtP2PLivePlayer.setPlayerStateChangeListener(this);
        mHtP2PLivePlayer.setPlayerErrorListener(this);
        mHtVideoView.setMediaPlayer(mHtP2PLivePlayer);
        mHtVideoView.initView();
        mP2PLivePanel.setTitle(p2PManager.getHeyTapCameraInfoBean().getDeviceName());
        mP2PLivePanel.setHtVideoView(mHtVideoView);
        mHtP2PLivePlayer.prepareAsync();
        NetworkUtil.addNetWorkStateChangedListener(mNetWorkStateChanged = new NetworkUtil.OnNetWorkStateChanged() {
            @Override
            public void onNetWorkStateChanged(NetworkUtil.NetworkState networkState) {
                LogUtil.d(TAG, "onNetWorkStateChanged =" + networkState);
                // Runs on every network change. When the camera's settings forbid mobile data,
                // playback pauses (tag 1) and error 1003 goes through the full error path, which
                // may recreate the player.
                if (PlayerLifeConstants.isNotAllowMobileNet(p2PManager.getHeyTapCameraInfoBean())) {
                    PlayerManagerCenter.this.setPlayerPause(true, 1);
                    PlayerManagerCenter.this.callPanellayerError(1003, "not allow network");
                }
            }
        });
        p2PManager.addDisConnectListener(this);
    }

    /**
     * Asks the device for its power state. Code 10609 on the first try (isTimeOut false) shows a
     * short toast and schedules the retry runnable in 5 s. If the retry also gets 10609, it
     * cancels the runnable and shows the long timeout toast, so it checks at most twice. Any other
     * failure only posts 101; success posts 100 and cancels a pending retry.
     */
    private void isDeviceInit(boolean isTimeOut) {
        DeviceControlManager.getInstance().getPowerOnOff(mP2PManager, new RequestCallback<Boolean>() {
            @Override
            public void onFailed(int code, String msg) {
                if (code == 10609) {
                    PlayerStatusBean statusBean = new PlayerStatusBean().buildCode(101);
                    LiveDataSafeEnjoyUtils.setValueSafe("p2p_player_state", PlayerStatusBean.class, statusBean.buildMessage(AppUtil.getAppContext().getString(R.string.device_init_error)));
                    if (isTimeOut) {
                        if(runnable!=null){
                            UiUtil.removeTask(runnable);
                        }
                        Toast.makeText(AppUtil.getAppContext(), R.string.device_init_error_timeout, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AppUtil.getAppContext(), R.string.device_init_error, Toast.LENGTH_SHORT).show();
                        // device is still initializing, check again later
                        UiUtil.postTaskSafelyDelay(runnable, 5000);
                    }

                } else {
                    PlayerStatusBean statusBean = new PlayerStatusBean().buildCode(101);
                    LiveDataSafeEnjoyUtils.setValueSafe("p2p_player_state", PlayerStatusBean.class, statusBean.buildMessage(AppUtil.getAppContext().getString(R.string.device_init_error)));
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if(runnable!=null){
                    UiUtil.removeTask(runnable);
                }
                PlayerStatusBean statusBean = new PlayerStatusBean().buildCode(100);
                LiveDataSafeEnjoyUtils.setValueSafe("p2p_player_state", PlayerStatusBean.class, statusBean);
            }
        });
    }

    /**
     * If mobile data is forbidden, the panel gets 1003 and nothing is resumed. Unlike
     * callPanellayerError, no status bean is posted here.
     */
    private void resumePlayer() {
        if (PlayerLifeConstants.isNotAllowMobileNet(mP2PManager.getHeyTapCameraInfoBean())) {
            mP2PLivePanel.onPlayerError(1003, "resumePlayer not allow mobile net");
            return;
        }
        LogUtil.d(TAG, "resumePlayer");
        if (mHtP2PLivePlayer != null) {
            LogUtil.d(TAG, "setPlayerPause isPause=false");
            mHtP2PLivePlayer.setPause(false);
        }
        if (mP2PLivePanel != null) {
            mP2PLivePanel.setPause(false);
            mP2PLivePanel.resumePlay();
        }
    }

    /**
     * tag is only logged; it identifies the caller: 1 network, 2 sleep, 4 player error, 5 onStop,
     * 7 reconnect failure, 12 onResume.
     */
    private void setPlayerPause(boolean isPause, int tag) {
        LogUtil.d(TAG, "setPlayerPause isPause =" + isPause + "  tag =" + tag);
        if (isPause) {
            if (mIsOnDestroy) {
                return;
            }
            if (mHtP2PLivePlayer != null) {
                LogUtil.d(TAG, "setPlayerPause isPause=true");
                mHtP2PLivePlayer.setVolume(0);
                mHtP2PLivePlayer.setPause(true);
            }
            // Runs even when the player is null, so the device stream and any call are always
            // stopped on a pause that passes the destroy check.
            DeviceControlManager.getInstance().stopMediaStream(mP2PManager, 1);
            stopCalling();
            if (mP2PLivePanel != null) {
                mP2PLivePanel.setPause(true);
            }
            return;
        } else {
            // The resume branch re-attaches the frame callback and resets the texture, because
            // callPanellayerError may have replaced the player's surface. Volume is 100 only if
            // the panel has audio turned on, otherwise 0.
            mHtP2PLivePlayer.setReceiverFrameCallback(this);
            mHtVideoView.resetTextureView();
            mHtP2PLivePlayer.setVolume(mP2PLivePanel.getTurnOnAudio() ? 100 : 0);
            // An online device resumes at once. Otherwise the power state is queried first: a
            // failure goes to the error path, and a powered-off reply leads to changeToSleep,
            // which pauses again with tag 2.
            if (mP2PManager.getHeyTapCameraInfoBean().isHeythingsOnline()) {
                resumePlayer();
            } else {
                LogUtil.d(TAG, "Live setPlayerPause getPowerOnOff");
                DeviceControlManager.getInstance().getPowerOnOff(mP2PManager, new RequestCallback<Boolean>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        callPanellayerError(code, msg);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtil.d(TAG, "setPlayerPause true ispoweron =" + aBoolean);
                        if (!aBoolean) {
                            changeToSleep();
                        }
                    }
                });
            }
        }
    }

    /**
     * Public entry that starts the connection; results come back through onP2PConnectSuccess or
     * onP2PConnectFailed. The panel is then initialised with mode 11.
     */
    public void connectP2P() {
        connectToP2P();
        if (mP2PLivePanel != null) {
            mP2PLivePanel.initPlanel(11);
        }
    }

    /**
     * Pause on ON_STOP and resume on ON_RESUME both depend on isVisible, which compares the
     * inherited mLiveEvent with ON_RESUME.
     */
    @Override
    public void doSomeThingWithLife(Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            LogUtil.d(TAG, "onStop this=" + this.hashCode());
            if (isVisible()) {
                setPlayerPause(true, 5);
            }
        }
        if (event == Lifecycle.Event.ON_RESUME && isVisible()) {
            setPlayerPause(false, 12);
        }
    }

    @Override
    public Lifecycle getLifecycleBase() {
        return mLifecycleRegistry;
    }

    public boolean isVisible() {
        return mLiveEvent == Lifecycle.Event.ON_RESUME;
    }

    /**
     * The destroy flag is set first, so pause requests from later callbacks return early. The
     * disconnect listener is removed before closeP2P.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsOnDestroy = true;
        LogUtil.d(TAG, "onDestroy");
        DeviceControlManager.getInstance().stopMediaStream(mP2PManager, 1);
        stopCalling();
        mHtP2PLivePlayer.release();
        mP2PManager.removeDisConnectListener(this);
        NetworkUtil.removeNetWorkStateChangedListener(mNetWorkStateChanged);
        mP2PManager.closeP2P();
    }

    @Override
    public void onDownstreamSizeChanged(int width, int height, int sarNum, float sarDen) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    /**
     * Only posts status 201. Unlike callPanellayerError, the panel and the player are left
     * untouched.
     */
    @Override
    public void onP2PConnectFailed(int errorCode, String msg) {
        LogUtil.d(TAG, "onP2PConnectFailed code = " + errorCode + " msg = " + msg);
        PlayerStatusBean playerStatusBean = new PlayerStatusBean().buildCode(201);
        LiveDataSafeEnjoyUtils.setValueSafe("p2p_player_state", PlayerStatusBean.class, playerStatusBean.buildMessage("onP2PConnectFailed  code = " + errorCode + " msg = " + msg));
    }

    @Override
    public void onP2PConnectSuccess(long nativeClint) {
        LogUtil.d(TAG, "onP2PConnectSuccess mNativeClient = " + nativeClint);
        PlayerStatusBean playerStatusBean = new PlayerStatusBean().buildCode(200);
        LiveDataSafeEnjoyUtils.setValueSafe("p2p_player_state", PlayerStatusBean.class, playerStatusBean.buildMessage("onP2PConnectSuccess " + nativeClint));
    }

    /**
     * Player error codes are shifted by 10000 before reporting; for example 3 is sent on as 10003.
     * Volume is zeroed after callPanellayerError, which may have recreated the player.
     */
    @Override
    public void onPlayerError(int errorCode, String msg) {
        LogUtil.d(TAG, "onPlayerError errorCode= " + errorCode + "  msg=" + msg);
        setPlayerPause(true, 4);
        callPanellayerError(errorCode + 10000, msg);
        mHtP2PLivePlayer.setVolume(0);
    }

    @Override
    public void onPlayerPrepared() {
        mP2PLivePanel.onPlayerPrepared();
    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    /**
     * The pause and panel work are posted to the UI thread, while the "is_connect_client" flag is
     * set at once through setValueSafe. The second stopCalling finds the recording flag already
     * cleared, so it only clears it again.
     */
    @Override
    public void onReconnectP2PFailed(int errorCode, String msg) {
        LogUtil.d(TAG, "onReconnectP2PFailed1 errorCode = " + errorCode + " msg = " + msg);
        UiUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                setPlayerPause(true, 7);
                stopCalling();
                callPanellayerError(errorCode, msg);
            }
        });
        LogUtil.d(TAG, "onReconnectP2PFailed >>>> LiveDataSafeEnjoyUtils set IS_P2P_CONNECT_CLIENT false");
        LiveDataSafeEnjoyUtils.setValueSafe("is_connect_client", Boolean.class, Boolean.FALSE);
    }

    /**
     * Restarts the two-way call with the device volume change when the manager reports the ring
     * still on, then lets the panel reconnect.
     */
    @Override
    public void onReconnectP2PSuccess() {
        LogUtil.d(TAG, "onReconnectP2PSuccess");
        if (mP2PManager.getIsRingOn()) {
            startCalling(true);
        }
        mP2PLivePanel.reconnect();
    }

    @Override
    public void receiverDataLength(int length) {
        // Forwards each received byte count to the panel's data-size tally.
        if (mP2PLivePanel != null) {
            mP2PLivePanel.addDataSize(length);
        }
    }

    @Override
    public void receiverKeyFrame() {
        LogUtil.d(TAG, "receiverKeyFrame this =" + this.hashCode() + "   panel=" + mP2PLivePanel.hashCode());
        if (mP2PLivePanel != null) {
            mP2PLivePanel.receiverKeyFrame();
        }
    }

    public void ringOff() {
        LogUtil.d(TAG, "ringOff");
        mRingOn = false;
    }

    /**
     * Panel audio is switched on only when the P2P client ID is non-zero.
     */
    public void ringOn() {
        LogUtil.d(TAG, "ringOn");
        mRingOn = true;
        if (mP2PManager.getP2pUserBean().getP2PClientID() != 0) {
            mP2PLivePanel.turnOnAudio(true);
        }
    }

    /**
     * A second call while recording returns early, so recording starts once per call. The player
     * moves to the voice-call stream and shares the recorder's audio session ID. With
     * isChangeVolume true, the device is also told to receive audio (mode 3) and the panel's
     * volume box is checked.
     */
    public synchronized void startCalling(boolean isChangeVolume) {
        LogUtil.d(TAG, "CallRecording startRecording");

        if (mIsOnRecording) {
            LogUtil.d(TAG, "CallRecording mIsOnRecording now return");
            return;
        }
        mIsOnRecording = true;
        mP2PManager.getHeyTapCameraInfoBean().buildCalling(true);
        mLiveCallUtils.startRecording();
        mHtP2PLivePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        mHtP2PLivePlayer.setAudioSessionId(mLiveCallUtils.getAudioRecordManager().getAudioRecord().getAudioSessionId());
        if (isChangeVolume) {
            DeviceControlManager.getInstance().setMediaStreamMode(mP2PManager, DeviceControlManager.DEV_REVICERI_AUDIO, 3);
            mP2PLivePanel.changeCBVolumeCheck(Boolean.TRUE);
        }
        mP2PLivePanel.setCalling(true);
        mP2PLivePanel.setVfbCallSelected(true);
    }

    /**
     * Device mode, recording and player audio are undone only when a call is active. Afterwards
     * the player is back on STREAM_MUSIC at volume 0, and the flag is cleared on every call.
     */
    public synchronized void stopCalling() {
        LogUtil.d(TAG, "CallRecording stopCallRecording");
        if (mIsOnRecording) {
            DeviceControlManager.getInstance().setMediaStreamMode(mP2PManager, DeviceControlManager.DEV_NO_REVICERI_AUDIO, 4);

            mP2PManager.getHeyTapCameraInfoBean().buildCalling(false);
            mLiveCallUtils.stopRecording();
            mHtP2PLivePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mP2PLivePanel.setVfbCallSelected(false);
            mHtP2PLivePlayer.setVolume(0);
        }
        mIsOnRecording = false;
    }

}
