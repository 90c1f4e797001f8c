package com.smarthome.player.media.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.R;
import com.smarthome.player.manager.DeviceControlManager;
import com.smarthome.player.media.player.IHtPlayer;
import com.smarthome.player.media.ui.CircleDirectionView;
import com.smarthome.player.media.ui.HtVideoView;
import com.smarthome.player.p2p.P2PManager;
import com.smarthome.player.transaction.RequestCallback;
import com.smarthome.player.utils.UiUtil;

/**
 * The control panel over the camera picture: title, loading with its percentage, the warning with retry, resolution,
 * net speed, sound, talk and full-screen buttons and the direction control. The P2P panels drive the stream.
 */
public abstract class HtBaseControlPanel extends AbsControlPanel {
    private static final String TAG = "PhoneLog__#__HtBaseControlPanel";

    protected P2PManager mP2PManager;
    protected IHtPlayer mHtPlayer;
    protected int mPanelType;
    protected int mIntLoadingPercent;
    protected String mLoadingStr = "";
    protected boolean mIsRunPercent;
    protected boolean mContinueMeasureSpeed;
    protected boolean mIsTouchHiePanel;
    protected boolean mIsHideFullButton;
    /**
     * Main-looper handler, so the speed-measuring posts run on the UI thread. onDestroy clears it.
     */
    protected Handler mMeasureNetSpHandler = new Handler(Looper.getMainLooper());
    protected HtP2PBaseControlPanel.GetPowerCallback mGetPowerCallback;

    protected TextView mTvPanelTitle;
    protected View mCantainer2RightPanel;
    protected ImageView mCircleDirectionViewCtrl;
    protected View mRlCircleDirectionView;
    protected CircleDirectionView mCircleDirectionView;
    protected View mCantainer4Loading;
    protected LottieAnimationView mPanelLoadingPb;
    protected TextView mTvLoading;
    protected View mCantainer5Warring;
    protected TextView mTvWarring;
    protected View mllCenterWarringPlay;
    protected TextView mTvPanelStatType;
    protected TextView mTvResolution;
    protected TextView mTvNetSpeed;
    protected View mPanelLlControlBottom;
    protected CheckBox mCBVolume;
    protected ImageView mIvCall;
    protected View mFullScreen;
    /**
     * The wanted sound state. turnOnAudio keeps it and the checkbox in step.
     */
    private boolean mTurnOnAudio;

    public HtBaseControlPanel(Context context) {
        super(context);
    }

    public HtBaseControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the panel out for its type (11 live, 12 live full screen, others the sd-card playback) and starts it. */
    @Override
    public void initPlanel(int panelType) {
        LogUtil.d(TAG, "initPlanel panelType=" + panelType);
        mPanelType = panelType;
        // The bottom bar doubles as the "already inflated" mark. A repeat call only changes the
        // type and reruns initPanel, without inflating a second time.
        if (mPanelLlControlBottom == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.ht_base_control_panel, this, true);
            mTvPanelTitle = findViewById(R.id.panel_tv_title);
            mCantainer2RightPanel = findViewById(R.id.panel_container2_right);
            mCircleDirectionViewCtrl = findViewById(R.id.panel_iv_circle_direction_ctrl);
            mRlCircleDirectionView = findViewById(R.id.panel_rl_circle_direction);
            mCircleDirectionView = findViewById(R.id.panel_circle_direction);
            mCantainer4Loading = findViewById(R.id.panel_container4_loading);
            mPanelLoadingPb = findViewById(R.id.panel_loading_pb);
            mTvLoading = findViewById(R.id.panel_tv_loading);
            mCantainer5Warring = findViewById(R.id.panel_container5_warring);
            mTvWarring = findViewById(R.id.panel_tv_warring);
            mllCenterWarringPlay = findViewById(R.id.panel_ll_center_warring_play);
            mTvPanelStatType = findViewById(R.id.panel_tv_stat_type);
            mTvResolution = findViewById(R.id.panel_tv_resolution);
            mTvNetSpeed = findViewById(R.id.panel_tv_net_speed);
            mPanelLlControlBottom = findViewById(R.id.panel_ll_control_bottom);
            mCBVolume = findViewById(R.id.panel_cb_volume);
            mIvCall = findViewById(R.id.panel_iv_call);
            mFullScreen = findViewById(R.id.panel_iv_full_screen);
            // The checkbox drives turnOnAudio. setChecked fires this listener only on a change, so
            // the two don't loop.
            mCBVolume.setOnCheckedChangeListener((button, checked) -> turnOnAudio(checked));
        }
        // The subclass hook runs after the views exist.
        initPanel();
    }

    protected void initPanel() {
    }

    @Override
    public void setHtVideoView(HtVideoView htVideoView) {
        super.setHtVideoView(htVideoView);
        // The player is read once here. The video view must have its player before this call, and
        // a player set later is not seen.
        mHtPlayer = htVideoView.getHtMediaPlayer();
    }

    public abstract void setup1_queryStream(boolean isClickRetry);

    public abstract void setPause(boolean isPause);

    public abstract void receiverKeyFrame();

    protected abstract void clickRetryBtn();

    public void setTitle(String title) {
        // Only after initPlanel: the title view exists only after inflation.
        mTvPanelTitle.setText(title);
    }

    /** The loading text with its percentage. */
    protected void setTvLoadingText() {
        // E.g. mLoadingStr "Loading" and 45 give "Loading 45%".
        mTvLoading.setText(mLoadingStr + " " + mIntLoadingPercent + "%");
    }

    protected void startRunOnUiThread(Runnable runnable) {
        UiUtil.postTaskSafely(runnable);
    }

    /** Stops the loading and shows the warning of the error, with retry. */
    @Override
    public void onPlayerError(int errorCode, String msg) {
        LogUtil.d(TAG, "onPlayerError code=" + errorCode + " msg=" + msg);
        // The flags change at once on the calling thread, so code reading them stops before the
        // posted view changes run.
        mIsRunPercent = false;
        mIntLoadingPercent = 0;
        mContinueMeasureSpeed = false;
        UiUtil.postTaskSafely(() -> {
            mPanelLoadingPb.cancelAnimation();
            mCantainer4Loading.setVisibility(GONE);
            // The error code fills the retry text's placeholder.
            mTvWarring.setText(getContext().getString(R.string.player_error_retry, errorCode));
            mCantainer5Warring.setVisibility(VISIBLE);
        });
    }

    /** The camera is off: no loading, the warning says so. */
    protected void showPowerOff() {
        // Unlike onPlayerError, this leaves mContinueMeasureSpeed as it is.
        mIsRunPercent = false;
        mIntLoadingPercent = 0;
        UiUtil.postTaskSafely(() -> {
            mPanelLoadingPb.cancelAnimation();
            mCantainer4Loading.setVisibility(GONE);
            mTvWarring.setText(R.string.player_power_off);
            mCantainer5Warring.setVisibility(VISIBLE);
        });
    }

    /** Asks whether the camera is on and tells the power callback; shows the camera as off when it is. */
    protected void playerPowerOnOff() {
        DeviceControlManager.getInstance().getPowerOnOff(mP2PManager, new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isPowerOn) {
                if (!isPowerOn) {
                    // The power-off warning is posted before the callback hears the answer.
                    showPowerOff();
                }
                // The callback is optional. With none set, the answer and a failure only change
                // the warning.
                if (mGetPowerCallback != null) {
                    mGetPowerCallback.getPowerSuccess(isPowerOn);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (mGetPowerCallback != null) {
                    mGetPowerCallback.getPowerFailed(code, msg);
                }
            }
        });
    }

    /** Sound of the camera on or off. */
    public void turnOnAudio(boolean on) {
        mTurnOnAudio = on;
        // Skips a checkbox that is already in the state, so a call from its own listener sets
        // nothing again.
        if (mCBVolume.isChecked() != on) {
            mCBVolume.setChecked(on);
        }
        if (mHtPlayer != null) {
            // Sound is full (100) or muted (0), nothing between.
            mHtPlayer.setVolume(on ? 100 : 0);
        }
    }

    public boolean getTurnOnAudio() {
        return mTurnOnAudio;
    }

    public void changeCBVolumeCheck(Boolean checked) {
        // Same as turnOnAudio: the checkbox follows.
        turnOnAudio(checked);
    }

    /** Talking to the camera (the talk button shows it). */
    public void setCalling(boolean calling) {
        mIvCall.setSelected(calling);
        if (mP2PManager != null) {
            // The calling state is also written to the camera info, but only when a P2P manager is
            // set.
            mP2PManager.getHeyTapCameraInfoBean().buildCalling(calling);
        }
    }

    @Override
    protected void hidePanel() {
        // The bottom bar hides only when mIsTouchHiePanel is set. showPanel always shows it.
        if (mIsTouchHiePanel) {
            mPanelLlControlBottom.setVisibility(GONE);
        }
    }

    @Override
    protected void showPanel() {
        mPanelLlControlBottom.setVisibility(VISIBLE);
    }

    @Override
    public void onDestroy() {
        mContinueMeasureSpeed = false;
        // A null token removes every pending post of this handler. The flag stops further
        // measuring.
        mMeasureNetSpHandler.removeCallbacksAndMessages(null);
    }
}
