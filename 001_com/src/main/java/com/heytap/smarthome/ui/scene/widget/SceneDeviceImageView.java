/*
 * Shows an icon inside a RelativeLayout and can add a smaller status badge at the bottom-end
 * corner. updateStatus saves the status and type, dims the icon and shows a badge for deleted or
 * offline items, or restores full opacity and removes the badge for normal ones. It also sizes the
 * icon: device types fill the view, and other types wrap their content in the center. Taps use the
 * saved status and type to show a tip popup above the view and, for deleted items, report a
 * statistics event.
 */
package com.heytap.smarthome.ui.scene.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearPopTipView;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.ui.scene.data.DataConstants;

/**
 * 功能：显示设备图标的view，带状态显示，有删除或离线两个状态. 根据 设备状态 设备类型 显示不同tips
 */

public class SceneDeviceImageView extends RelativeLayout {

    /**
     * Status values passed to updateStatus; the click handler shows a tip only for STATUS_DELETE
     * and STATUS_OFFLINE.
     */
    public final static int STATUS_NORMAL = 0; //正常使用转态
    public final static int STATUS_DELETE = 1; // 设备或者规则已经删除状态
    public final static int STATUS_OFFLINE = 2;// 设备离线状态

    private ImageView deviceImageView;  //设备图标
    private ImageView statusImageView;   //状态显示图标，带阴影的显示,旁边小尺寸
    private int status = STATUS_NORMAL;
    /**
     * Compared against DataConstants action types to choose the tip text and the icon size.
     */
    private int type;

    private Context context;

    public SceneDeviceImageView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SceneDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        initView();
    }

    public SceneDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SceneDeviceImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    public ImageView getDeviceImageView() {
        return deviceImageView;
    }

    public int getStatus() {
        return status;
    }

    public void setDeviceImageView(ImageView deviceImageView) {
        // Only the field changes; where the given view sits in the layout is left to the caller.
        this.deviceImageView = deviceImageView;
    }

    public void setStatusImageView(ImageView statusImageView) {
        this.statusImageView = statusImageView;
    }

    private void initView() {
        setBackground(null);
        deviceImageView = new ImageView(context);
        deviceImageView.setAdjustViewBounds(true);
        deviceImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Added without layout params; updateStatus later gives it params based on the type.
        addView(deviceImageView);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (status) {
                    case STATUS_NORMAL:
                        //正常使用状态

                        break;
                    case STATUS_DELETE: //已经删除的设备或者规则
                        // Deleted devices report "1" and show the device tip, deleted run or
                        // switch scenes report "2" and show the scene tip, and other types show
                        // nothing.
                        if(type == DataConstants.SCENE_ACTION_TYPE_DEVICE){
                            StatisticsSceneUtil.reportDeleteTipClick("1");
                            showTipPopup(context.getString(R.string.home_scene_device_delete_tips));
                        }else if(type == DataConstants.SCENE_ACTION_TYPE_RUN_SCENE || type == DataConstants.SCENE_ACTION_TYPE_SWITCH_SCENE){
                            StatisticsSceneUtil.reportDeleteTipClick("2");
                            showTipPopup(context.getString(R.string.home_scene_scene_delete_tips));
                        }
                        break;
                    case STATUS_OFFLINE:    //离线设备
                        // The offline tip shows whatever the type is.
                        showTipPopup(context.getString(R.string.home_scene_device_offline_tips));
                        break;
                }
            }
        });

    }

    private ImageView getStatusImageView() {
        // Created the first time a badge is needed and kept until a normal status removes it.
        if (statusImageView == null) {
            statusImageView = new ImageView(context);
            statusImageView.setAdjustViewBounds(true);
            if (Build.VERSION.SDK_INT >= 29) {
                // Force dark is available only from API 29; turning it off keeps the badge
                // drawable's own colors in dark mode.
                statusImageView.setForceDarkAllowed(false);
            }
            statusImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Pins the badge to the bottom-end corner, on top of the icon added earlier.
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            statusImageView.setLayoutParams(lp);
            addView(statusImageView);
        }
        return statusImageView;
    }

    /**
     * 设置点状和提示类型
     *
     * @param status 控制是否有小点和灰显
     * @param type   提示类型
     */
    public void updateStatus(int status, int type) {
        // Saved so the click handler can choose a tip later.
        this.status = status;
        this.type = type;
        switch (status) {
            case STATUS_DELETE:     //已经删除设备或规则
                statusImageView =getStatusImageView();
                // Deleted and offline items draw the icon at 30% opacity beneath the badge.
                deviceImageView.setAlpha(0.3f);
                statusImageView.setImageResource(R.drawable.scene_device_status_delete);
                statusImageView.setVisibility(View.VISIBLE);

                break;
            case STATUS_OFFLINE:    //离线设备
                statusImageView = getStatusImageView();
                deviceImageView.setAlpha(0.3f);
                statusImageView.setImageResource(R.drawable.scene_device_status_offline);
                statusImageView.setVisibility(View.VISIBLE);
                break;
            case STATUS_NORMAL:     //正常使用状态
                deviceImageView.setAlpha(1f);
                if (statusImageView != null) {
                    // Removing the badge and clearing the field means a later non-normal status
                    // builds a new one; any other status value leaves alpha and badge as they
                    // were.
                    this.removeView(statusImageView);
                    statusImageView = null;
                }
                break;

        }

        // Device icons fill the whole view, while other icons keep their natural size centered, so
        // fixed drawables are not stretched.
        if (type == DataConstants.SCENE_ACTION_TYPE_DEVICE) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            deviceImageView.setLayoutParams(lp);
        } else {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            deviceImageView.setLayoutParams(lp);
        }

    }

    /**
     * 显示底部明暗提示框
     *
     * @param tipStr
     */
    private void showTipPopup(String tipStr) {
        // The context must be a BaseActivity, or this cast throws ClassCastException; the popup is
        // built on that activity's window and anchored to this view.
        BaseActivity activity = (BaseActivity) context;
        NearPopTipView mPopTipView = new NearPopTipView(activity.getWindow());
        mPopTipView.a(tipStr);
        mPopTipView.a(this);
        mPopTipView.c(true);
    }
}
