package com.heytap.smarthome.scene.dialog.delay;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scene.util.SceneUtil;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

/**
 * Dialog content for a delay action: hour / minute / second pickers (the delay-time panel's layout); save hands
 * the delay in seconds to the listener, a zero delay can't be saved.
 */
public class DialogContentDelay implements DialogContentInterface {

    private final Context mContext;
    private final View mWholeView;
    private final NearNumberPicker mLeftPicker;
    private final NearNumberPicker mCenterPicker;
    private final NearNumberPicker mRightPicker;
    private final TextView mHour;
    private final TextView mMinute;
    private final TextView mSecond;
    private final View mSaveButton;
    private final OnDialogContentValueChangeListener mListener;

    public DialogContentDelay(Context context, OnDialogContentValueChangeListener listener) {
        mContext = context;
        mListener = listener;
        mWholeView = LayoutInflater.from(context).inflate(R.layout.panel_action_delay_time_picker, null);
        mLeftPicker = mWholeView.findViewById(R.id.pick_left);
        mCenterPicker = mWholeView.findViewById(R.id.pick_center);
        mRightPicker = mWholeView.findViewById(R.id.pick_right);
        mHour = mWholeView.findViewById(R.id.delay_time_hour);
        mMinute = mWholeView.findViewById(R.id.delay_time_minute);
        mSecond = mWholeView.findViewById(R.id.delay_time_second);
        initPicker(mLeftPicker, 23);
        initPicker(mCenterPicker, 59);
        initPicker(mRightPicker, 59);
        mWholeView.findViewById(R.id.dialog_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mListener.onCancel();
            }
        });
        mSaveButton = mWholeView.findViewById(R.id.dialog_save);
        mSaveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                int seconds = SceneUtil.getActionDelaySecondsTime(mLeftPicker.getValue(), mCenterPicker.getValue(), mRightPicker.getValue());
                ConditionAndActionSelectResultWrapper wrapper = new ConditionAndActionSelectResultWrapper();
                wrapper.setValue(String.valueOf(seconds));
                wrapper.setDes(SceneUtil.getActionDelayDes(mContext, mLeftPicker.getValue(), mCenterPicker.getValue(), mRightPicker.getValue()));
                mListener.onSave(wrapper);
            }
        });
    }

    private void initPicker(NearNumberPicker picker, int max) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(0);
        picker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NearNumberPicker p, int oldVal, int newVal) {
                updateView();
            }
        });
    }

    private void updateView() {
        Resources res = mContext.getResources();
        int hour = mLeftPicker.getValue();
        int minute = mCenterPicker.getValue();
        int second = mRightPicker.getValue();
        mHour.setText(res.getQuantityString(R.plurals.scene_condition_delay_hour, hour));
        mMinute.setText(res.getQuantityString(R.plurals.scene_condition_delay_minute, minute));
        mSecond.setText(res.getQuantityString(R.plurals.scene_condition_delay_second, second));
        mSaveButton.setEnabled(hour > 0 || minute > 0 || second > 0);
    }

    /** Shows the delay the listener holds (seconds), or zero. */
    @Override
    public void setData(Object data) {
        String value = mListener.getValue(null);
        int[] time = {0, 0, 0};
        if (!TextUtils.isEmpty(value)) {
            try {
                time = SceneUtil.getActionDelayTimeArray(Integer.parseInt(value));
            } catch (NumberFormatException ignored) {
            }
        }
        // getActionDelayTimeArray gives {second, minute, hour}
        mLeftPicker.setValue(time[2]);
        mCenterPicker.setValue(time[1]);
        mRightPicker.setValue(time[0]);
        updateView();
    }

    @Override
    public View getWholeView() {
        return mWholeView;
    }
}
