/*
 * Controls what the live P2P camera control panel shows and how it is laid out, using fields
 * inherited from HtP2PBaseControlPanel. changeScreenType is the orientation entry point. Portrait
 * collapses the panel to its default margins, and any other value expands it with the direction
 * wheel controls and wider margins. The wheel opens on its own only on the first expansion, which
 * a shared preference tracks. startStream unpauses the player and asks DeviceControlManager for
 * the live stream, and showVideoSuccess replaces the loading or warning overlays with the playback
 * indicators once video arrives.
 */
package com.smarthome.player.media.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.R;
import com.smarthome.player.manager.DeviceControlManager;
import com.smarthome.player.p2p.P2PReceiveCmdCallback;
import com.smarthome.player.utils.SPUtil;
import com.smarthome.player.utils.UiUtil;

public class HtP2PLiveControlPanel extends HtP2PBaseControlPanel {
    private static final String TAG = "PhoneLog__#__HtP2PLiveControlPanel";

    public HtP2PLiveControlPanel(Context context) {
        super(context);
    }

    public HtP2PLiveControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restores the portrait margins: 12dp after the net speed label and 24dp on both sides of the
     * bottom control row. These are the smaller counterparts of the 40dp and 48dp that
     * showLiveFullPanel sets.
     */
    private void adjustDefaultPanel() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvNetSpeed.getLayoutParams();
        params.setMarginEnd(UiUtil.dipToPx(12.0f));
        mTvNetSpeed.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mPanelLlControlBottom.getLayoutParams();
        params1.setMarginEnd(UiUtil.dipToPx(24.0f));
        params1.setMarginStart(UiUtil.dipToPx(24.0f));
        mPanelLlControlBottom.setLayoutParams(params1);
    }

    /**
     * Hides every landscape-only control for portrait, then closes the wheel and resets its toggle
     * icon through showCircleDirectionView before shrinking the margins.
     */
    private void hideLiveFullPanel() {
        //隐藏更多和转向控制
        mTvPanelTitle.setVisibility(GONE);
        mCircleDirectionViewCtrl.setVisibility(GONE);
        mRlCircleDirectionView.setVisibility(GONE);
        mCantainer2RightPanel.setVisibility(GONE);
        showCircleDirectionView(false);
        adjustDefaultPanel();
    }

    /**
     * Sets the wheel's visibility and the toggle icon in one call, so the two can never drift
     * apart.
     */
    private void showCircleDirectionView(boolean isShow) {
        LogUtil.d(TAG, "showHideCircleDirectionView isShow=" + isShow);
        mCircleDirectionView.setVisibility(isShow ? VISIBLE : GONE);
        //判断转向控件出现显示箭头向右图标出现则箭头为向左图标
        mCircleDirectionViewCtrl.setImageResource(isShow ? R.drawable.circle_direction_hide : R.drawable.circle_direction_show);
    }

    private void showLiveFullPanel() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvNetSpeed.getLayoutParams();
        params.setMarginEnd(UiUtil.dipToPx(40.0f));
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mPanelLlControlBottom.getLayoutParams();
        params1.setMarginEnd(UiUtil.dipToPx(48.0f));
        params1.setMarginStart(UiUtil.dipToPx(48.0f));
        mPanelLlControlBottom.setLayoutParams(params1);

        //显示更多
        mTvPanelTitle.setVisibility(VISIBLE);
        //显示转向控制
        mCircleDirectionViewCtrl.setVisibility(VISIBLE);
        mRlCircleDirectionView.setVisibility(VISIBLE);
        mCantainer2RightPanel.setVisibility(VISIBLE);

        // 如果是第一次，那么显示滚轮
        // 如果不是第一次，那么不显示滚轮，之后显示滚轮根据mCircleDirectionViewCtrl来控制
        if (SPUtil.queryBooleanValue("first_live_full_screen", true)) {
            showCircleDirectionView(true);
            SPUtil.keepShared("first_live_full_screen", false);
        } else {
            showCircleDirectionView(false);
        }
    }

    /**
     * Stores the orientation in mOrientation after the base class has handled it. Only
     * ORIENTATION_PORTRAIT collapses the panel, so landscape and any other value, such as
     * ORIENTATION_UNDEFINED, expand it.
     */
    @Override
    public void changeScreenType(int screenType) {
        super.changeScreenType(screenType);
        this.mOrientation = screenType;
        //显示转向和网速
        if (screenType == Configuration.ORIENTATION_PORTRAIT) {
            hideLiveFullPanel();
        } else {
            showLiveFullPanel();
        }
    }

    @Override
    protected void initPanel() {
        LogUtil.d(TAG, "initPanel");
        super.initPanel();
        setup1_queryStream(false);
    }

    /**
     * True only when the camera info bean from mP2PManager reports the device as both online and
     * powered on.
     */
    public boolean isPowerOnOpen() {
        return mP2PManager.getHeyTapCameraInfoBean().isHeythingsOnline() && mP2PManager.getHeyTapCameraInfoBean().isPowerOn();
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPlayerError(int errorCode, String msg) {
        super.onPlayerError(errorCode, msg);
    }

    @Override
    protected void playerPowerOnOff() {
        super.playerPowerOnOff();
    }

    /**
     * 播放器隐藏loading动画
     */
    @Override
    protected void showVideoSuccess() {
        super.showVideoSuccess();
        LogUtil.d(TAG,
                "connectP2PSuccess 4logding this=" + this.hashCode() + "  loadingcontainer =" + mCantainer4Loading.hashCode() +
                        " visibility =" + mCantainer4Loading.getVisibility());
        // Both flags are set to true every time video starts, whether or not an overlay is
        // showing.
        mIsTouchHiePanel = true;
        mContinueMeasureSpeed = true;
        // Overlay changes happen only while the loading or warning container is still visible, and
        // they are posted through UiUtil.postTaskSafely rather than applied inline. The
        // full-screen button stays hidden when mIsHideFullButton is set.
        if (mCantainer4Loading.getVisibility() == VISIBLE || mCantainer5Warring.getVisibility() == VISIBLE) {
            UiUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    //连接成功 隐藏loading
                    LogUtil.d(TAG, "hide catainer 4 and 5");
                    mCantainer4Loading.setVisibility(GONE);
                    //清除动画
                    mPanelLoadingPb.cancelAnimation();
                    mCantainer5Warring.setVisibility(GONE);
                    //显示正常播放时的的分辨率和网速
                    mTvResolution.setVisibility(VISIBLE);
                    mTvNetSpeed.setVisibility(VISIBLE);
                    mFullScreen.setVisibility(mIsHideFullButton ? GONE : VISIBLE);
                    mCBVolume.setVisibility(VISIBLE);
                    mTvPanelStatType.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * Unpauses the player and refreshes the resolution before the live stream request is sent.
     * Only a send failure is acted on, by forwarding it to onPlayerError. The other callbacks are
     * left empty.
     */
    @Override
    protected void startStream() {
        mHtPlayer.setPause(false);
        refreshResulotion();
        LogUtil.d(TAG, "startLiveMediaStream");
        DeviceControlManager.getInstance().startLiveMediaStream(mP2PManager, 2, new P2PReceiveCmdCallback() {
            @Override
            public void onSendCmdStart() {

            }

            @Override
            public void onSendCmdDataFail(int errorCode, String msg) {
                onPlayerError(errorCode, msg);
            }

            @Override
            public void onReceiveCmdDataSuccess(byte[] resultData) {

            }

            @Override
            public void onReceiveCmdDataFail(int state, String resultData) {

            }

        });
    }
}
