/*
 * Shows a scene action's icon and marks whether the device or scene behind it can be used.
 * updateStatusView stores the mark type, action type and device status, fades the icon and adds a
 * corner badge chosen for dark or light mode. When a card holder is given, it also fills the
 * holder's status row and may force its switch off when the scene's clock condition needs
 * resetting. The click listener set up in init reads the stored fields to toast why the item is
 * unavailable, so updateStatusView must run before clicks can explain anything. The badge view is
 * created lazily and removed when the item is back to normal.
 */
package com.heytap.smarthome.scene.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearPopTipView;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scene.ui.scenehome.widget.SceneDetailsContentViewHolder;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.DialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SceneDeviceImageView extends RelativeLayout {

    /**
     * Device states; only STATUS_TYPE_ONLINE is tested here, and any other value is treated as
     * unavailable.
     */
    public static final int STATUS_TYPE_ONLINE = 0;
    public static final int STATUS_TYPE_DELETE = 1;
    public static final int STATUS_TYPE_OFFLINE = 2;
    public static final int STATUS_TYPE_UNSHELVE = 3;

    /**
     * Mark types choose the badge and the click message; a value outside these three leaves the
     * badge and the status row untouched.
     */
    public static final int DEVICE_MARK_TYPE_NO_CORNER = 0;
    public static final int DEVICE_MARK_TYPE_NO_PERMISSION = 1;
    public static final int DEVICE_MARK_TYPE_UNSHELVE = 2;

    private Context mContext;
    private ImageView mDeviceImageView;
    private ImageView mStatusImageView;
    /**
     * With these defaults, a click made before any updateStatusView call only records tracking and
     * shows no toast.
     */
    private int mMarkType = DEVICE_MARK_TYPE_NO_CORNER;
    private int mDeviceStatus = STATUS_TYPE_ONLINE;
    private int mActionType;

    public SceneDeviceImageView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SceneDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SceneDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public SceneDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    private ImageView getStatusImageView() {
        // Creates the badge in the bottom-end corner and adds it to this layout the first time it
        // is needed. Once updateStatusView removes it and nulls the field, the next call builds a
        // new one. Force dark is turned off on Android Q and later so the system does not recolor
        // the dark or light drawable chosen explicitly.
        if (mStatusImageView == null) {
            mStatusImageView = new ImageView(mContext);
            mStatusImageView.setAdjustViewBounds(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mStatusImageView.setForceDarkAllowed(false);
            }
            mStatusImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mStatusImageView.setLayoutParams(params);
            addView(mStatusImageView);
        }
        return mStatusImageView;
    }

    private void init() {
        // Shared setup for all constructors; the icon is added first, so the badge, added later,
        // is drawn above it.
        setBackground(null);
        mDeviceImageView = new ImageView(mContext);
        mDeviceImageView.setAdjustViewBounds(true);
        mDeviceImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mDeviceImageView);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Messages follow the state stored by updateStatusView: no corner toasts only when
                // the device is not online, no permission picks a message by action type, and
                // unshelve always toasts.
                switch (mMarkType) {
                    case DEVICE_MARK_TYPE_NO_CORNER:
                        if (mDeviceStatus != STATUS_TYPE_ONLINE) {
                            ToastUtil.getInstance().showToast(R.string.device_offline_already);
                        }
                        break;
                    case DEVICE_MARK_TYPE_NO_PERMISSION:
                        if (mActionType == DataConstants.SCENE_ACTION_TYPE_DEVICE) {
                            // 动作为设备
                            StatisticsSceneUtil.recordClickInvalidContent("1");
                            ToastUtil.getInstance().showToast(R.string.device_deleted_or_permission_changed);
                        } else if (mActionType == DataConstants.SCENE_ACTION_TYPE_RUN_SCENE || mActionType == DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE) {
                            StatisticsSceneUtil.recordClickInvalidContent("2");
                            // 从场景被加入的场景，场景被删除导致权限消失
                            ToastUtil.getInstance().showToast(mContext
                                    .getString(R.string.home_scene_scene_delete_tips));
                        }
                        break;
                    case DEVICE_MARK_TYPE_UNSHELVE:
                        ToastUtil.getInstance().showToast(R.string.device_unshelve_tv);
                        break;
                }
                // Tracking runs on every click, whatever branch was taken.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public ImageView getDeviceImageView() {
        return mDeviceImageView;
    }

    public void setDeviceImageView(ImageView imageView) {
        // These setters only replace the field; the given view is not added to or removed from
        // this layout.
        this.mDeviceImageView = imageView;
    }

    public void setStatusImageView(ImageView imageView) {
        this.mStatusImageView = imageView;
    }

    public void updateStatusView(int markType, int actionType, int deviceStatus, boolean isDarkMode,
                                 SceneDetailsContentViewHolder mholder, String clockSceneInfo, boolean... clockEnableStatus) {
        // Only the first clockEnableStatus value is read, and a missing value counts as false.
        // mholder may be null, in which case only this view changes. The icon's layout is reset at
        // the end of every call, whatever the mark type.
        mMarkType = markType;
        mDeviceStatus = deviceStatus;
        mActionType = actionType;

        switch (markType){
            case DEVICE_MARK_TYPE_NO_PERMISSION:
                // The badge is reused or created, and the icon is faded to 30% opacity so it reads
                // as unavailable.
                mStatusImageView = getStatusImageView();
                mDeviceImageView.setAlpha(0.3f);
                if(isDarkMode){
                    mStatusImageView.setImageResource(R.drawable.scene_device_status_delete_os13_dark);
                }else{
                    mStatusImageView.setImageResource(R.drawable.scene_device_status_delete_os13_light);
                }
                mStatusImageView.setVisibility(View.VISIBLE);
                // When a clock condition needs resetting, the row shows the combined
                // clock-and-scene message, the switch is forced off, and its click is rerouted to
                // keep it off and show the clock error. Otherwise the row shows the scene error
                // message.
                if(mholder!=null) {
                    mholder.getMStatusLayout().setVisibility(View.VISIBLE);
                    if (clockEnableStatus.length > 0 && clockEnableStatus[0]) {
                        if (!SystemClockAppManager.getInstance().isClockSceneNeedReset(clockSceneInfo)) {
                            mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_scene_error_description));
                        } else {
                            mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_clock_and_scene_error_description));

                            mholder.getMSceneStatusSwitch().setChecked(false);

                            // This listener stays on the holder's switch until an online, no-reset
                            // update clears it, so a reused holder keeps this behaviour until
                            // then.
                            mholder.getMSceneStatusSwitch().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    mholder.getMSceneStatusSwitch().setChecked(false);
                                    showClockError();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else {
                        mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_scene_error_description));
                    }
                }
                break;
            case DEVICE_MARK_TYPE_UNSHELVE:
                // Same handling as no permission, but with the unshelve badge.
                mStatusImageView = getStatusImageView();
                mDeviceImageView.setAlpha(0.3f);
                if(isDarkMode){
                    mStatusImageView.setImageResource(R.drawable.scene_device_status_unshelve_os13_dark);
                }else{
                    mStatusImageView.setImageResource(R.drawable.scene_device_status_unshelve_os13_light);
                }
                mStatusImageView.setVisibility(View.VISIBLE);
                if(mholder!=null) {
                    mholder.getMStatusLayout().setVisibility(View.VISIBLE);
                    if (clockEnableStatus.length > 0 && clockEnableStatus[0]) {
                        if (!SystemClockAppManager.getInstance().isClockSceneNeedReset(clockSceneInfo)) {
                            mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_scene_error_description));
                        } else {
                            mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_clock_and_scene_error_description));
                            mholder.getMSceneStatusSwitch().setChecked(false);
                            mholder.getMSceneStatusSwitch().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    mholder.getMSceneStatusSwitch().setChecked(false);
                                    showClockError();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else {
                        mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_scene_error_description));
                    }
                }
                break;
            case DEVICE_MARK_TYPE_NO_CORNER:
                // Not online: same badge and status-row handling as the other marks, with the
                // offline badge.
                if (deviceStatus != STATUS_TYPE_ONLINE) {
                    mStatusImageView = getStatusImageView();
                    mDeviceImageView.setAlpha(0.3f);
                    if(isDarkMode){
                        mStatusImageView.setImageResource(R.drawable.scene_device_status_offline_os13_dark);
                    }else{
                        mStatusImageView.setImageResource(R.drawable.scene_device_status_offline_os13_light);
                    }
                    mStatusImageView.setVisibility(View.VISIBLE);
                    if(mholder!=null){
                        mholder.getMStatusLayout().setVisibility(View.VISIBLE);
                        if(clockEnableStatus.length >0 && clockEnableStatus[0]){
                            if(!SystemClockAppManager.getInstance().isClockSceneNeedReset(clockSceneInfo)){
                                mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_scene_error_description));
                            }else {
                                mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_clock_and_scene_error_description));
                                mholder.getMSceneStatusSwitch().setChecked(false);
                                mholder.getMSceneStatusSwitch().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        mholder.getMSceneStatusSwitch().setChecked(false);
                                        showClockError();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        }else {
                            mholder.getMStatusDes().setText(mContext.getString(R.string.home_scene_card_scene_error_description));
                        }
                    }
                } else {
                    // Online, but the clock condition needs resetting: the icon is faded and the
                    // row shows the clock-deleted text, but no badge is shown.
                    if (clockEnableStatus.length > 0
                            && clockEnableStatus[0] == true
                            && SystemClockAppManager.getInstance().isClockSceneNeedReset(clockSceneInfo)) {
                        mDeviceImageView.setAlpha(0.3f);

                        if(mholder!=null){
                            mholder.getMStatusLayout().setVisibility(View.VISIBLE);
                            mholder.getMStatusDes().setText(R.string.scene_condition_timing_title_clock_been_delete_in_scene_main);

                            mholder.getMSceneStatusSwitch().setChecked(false);
                            Log.d("SwitchTest", "1:switch setChecked=false");
                            mholder.getMSceneStatusSwitch().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    mholder.getMSceneStatusSwitch().setChecked(false);
                                    showClockError();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }

                    } else {
                        // Fully normal: restores full opacity, hides the status row and removes
                        // any switch listener set by an earlier update.
                        mDeviceImageView.setAlpha(1.0f);
                        if(mholder!=null) {
                            mholder.getMSceneStatusSwitch().setOnClickListener(null);
                            mholder.getMStatusLayout().setVisibility(View.GONE);
                        }
                    }
                    // Removed and nulled in both online branches, so getStatusImageView builds a
                    // fresh badge the next time one is needed.
                    if (mStatusImageView != null) {
                        removeView(mStatusImageView);
                        mStatusImageView = null;
                    }
                }
                break;
        }

        // A device action fills the parent over a background shape; any other action keeps its own
        // size, centered, with no background. This runs after the switch, so it applies even when
        // the mark type is unknown.
        if (actionType == DataConstants.SCENE_ACTION_TYPE_DEVICE) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mDeviceImageView.setLayoutParams(params);
            mDeviceImageView.setBackground(mContext.getDrawable(R.drawable.shape_scene_device_bg));
        } else {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mDeviceImageView.setLayoutParams(params);
            mDeviceImageView.setBackground(null);
        }
    }

    private void showClockError(){
        // Without the system clock app a dialog is shown; when it is installed, a short toast is
        // shown instead.
        if(!SystemClockAppManager.getInstance().isSystemClockInstalled(mContext)){
            DialogUtil.showNoClockAppDialog(mContext);
        }else {
            Toast.makeText(mContext, R.string.scene_condition_timing_clock_deleted_reset_toast, Toast.LENGTH_SHORT).show();
        }
    }

    private void showTips(String message) {
        final BaseActivity baseActivity = (BaseActivity) mContext;
        NearPopTipView nearPopTipView = new NearPopTipView(baseActivity.getWindow());
        nearPopTipView.setContent(message);
        nearPopTipView.show(this);
        nearPopTipView.setDismissOnTouchOutside(true);
    }
}
