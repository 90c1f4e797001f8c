/*
 * Builds a number-picker dialog body for choosing a condition threshold: an optional left wheel
 * picks a comparison (>= or <=) and the right wheel picks a value stepped from min to max. setData
 * takes a DialogContentPickerData, creates a fresh result wrapper, and sets up the left wheel
 * before the right one, because the right wheel's first description reads the left wheel's
 * selection. Both wheels take their defaults from the listener's stored value for the data's code,
 * and each wheel change rewrites the wrapper's code, description and value. Cancel and Save report
 * to the listener, and Save passes the wrapper as it stands.
 */
package com.heytap.smarthome.scene.dialog.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.scene.data.wrapper.ConditionAndActionSelectResultWrapper;
import com.heytap.smarthome.scene.dialog.DialogContentInterface;
import com.heytap.smarthome.scene.dialog.OnDialogContentValueChangeListener;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

public class DialogContentPicker implements DialogContentInterface {

    private static final String TAG = "DialogContentPickerView";
    private View mWholeView;
    private NearToolbar mToolbar;
    private View mPickValueZone;
    private NearNumberPicker mLeftPicker;
    private NearNumberPicker mRightPicker;
    private OnDialogContentValueChangeListener mOnDialogContentValueChangeListener;
    private DialogContentPickerData mPickerData;

    /**
     * Result handed to onSave; a new one is made on each accepted setData, and it is null before
     * that.
     */
    private ConditionAndActionSelectResultWrapper mSelectResultWrapper;
    /**
     * Comparison prefixes for stored values; the left wheel's defaults and the written values both
     * use the two-character >= and <= forms.
     */
    public static final String MATCH_EQUAL = "==";
    public static final String MATCH_MORE_EQUAL_THAN = ">=";
    public static final String MATCH_LESS_EQUAL_THAN = "<=";

    /**
     * Builds the stored value string: when the given picker is visible, it prefixes >= for index 0
     * and <= for any other index, and otherwise gives the bare number; index 1 with 25 gives <=25.
     */
    private String getFormattedValue(NearNumberPicker numberPicker, int value) {
        StringBuilder sb = new StringBuilder();
        if (numberPicker.getVisibility() == View.VISIBLE) {
            if (numberPicker.getValue() == 0) {
                sb.append(MATCH_MORE_EQUAL_THAN);
            } else {
                sb.append(MATCH_LESS_EQUAL_THAN);
            }
        }

        sb.append(value);
        return sb.toString();
    }

    /**
     * Builds the readable text: when the picker is visible, its displayed label at the current
     * index and a space, then the value with the data's unit appended by DialogContentPickerData.
     */
    private String getFormattedValueDes(DialogContentPickerData pickerData, NearNumberPicker numberPicker, int value) {
        StringBuilder sb = new StringBuilder();
        if (numberPicker.getVisibility() == View.VISIBLE) {
            sb.append(numberPicker.getDisplayedValues()[numberPicker.getValue()]);
            sb.append(" ");
        }

        sb.append(pickerData.getFormattedValue(value + ""));
        return sb.toString();
    }

    public DialogContentPicker(Context context, OnDialogContentValueChangeListener onDialogContentValueChangeListener) {
        init(context);
        mOnDialogContentValueChangeListener = onDialogContentValueChangeListener;
    }

    private void init(Context context) {
        // Inflated with no parent; the view is only exposed through getWholeView.
        mWholeView = LayoutInflater.from(context).inflate(R.layout.scene_device_properties_content_numpicker, null);
        mToolbar = mWholeView.findViewById(R.id.toolbar);
        mToolbar.setIsTitleCenterStyle(true);
        if (NearManager.isTheme2()) {
            mToolbar.setDividerColor(Color.TRANSPARENT);
            mToolbar.setBottomDividerBackground(Color.TRANSPARENT);
        } else {
            mToolbar.setBottomDividerBackground(Color.WHITE);
        }
        mPickValueZone = mWholeView.findViewById(R.id.pick_value_zone);
        mLeftPicker = mWholeView.findViewById(R.id.pick_left);
        mRightPicker = mWholeView.findViewById(R.id.pick_right);


        mPickValueZone.setVisibility(View.VISIBLE);


        // The handlers read the listener field at click time, so assigning it after init in the
        // constructor still reaches them.
        mWholeView.findViewById(R.id.dialog_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mOnDialogContentValueChangeListener.onCancel();
            }
        });

        mWholeView.findViewById(R.id.dialog_save).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                // Passes the wrapper as last written by initRightNumPicker or by a wheel change.
                mOnDialogContentValueChangeListener.onSave(mSelectResultWrapper);
            }
        });
    }


    private void initLeftNumPicker() {
        mLeftPicker.requestFocus();
        // 滚轮可以点击
        mLeftPicker.setClickable(true);
        // 滚轮可以操作
        mLeftPicker.setEnabled(true);

        // The index order must match getFormattedValue: label 0 pairs with >= and label 1 with <=.
        String[] numStrings = new String[2];
        numStrings[0] = mWholeView.getResources().getString(R.string.scene_new_scene_condition_more_equal_than);
        numStrings[1] = mWholeView.getResources().getString(R.string.scene_new_scene_condition_leass_equal_than);

        mLeftPicker.setDisplayedValues(numStrings);
        mLeftPicker.setMinValue(0);
        mLeftPicker.setMaxValue(numStrings.length - 1);

//        获取默认值
        String value = mOnDialogContentValueChangeListener.getValue(mPickerData.getCode());

        // Needs a prefix plus at least one more character; a value without a recognised prefix
        // leaves the wheel at its current index.
        if (!TextUtils.isEmpty(value) && value.length() >= 3) {
            try {
                if (MATCH_MORE_EQUAL_THAN.equals(value.substring(0, 2))) {
                    mLeftPicker.setValue(0);
                } else if (MATCH_LESS_EQUAL_THAN.equals(value.substring(0, 2))) {
                    mLeftPicker.setValue(1);
                }

            } catch (Exception e) {
                LogUtil.e(TAG, "initLeftNumPicker,e=" + e);
            }
        }
        mLeftPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NearNumberPicker picker, int oldVal, int newVal) {
                // Rebuilds the value from the right wheel's index: min 16, step 3 and index 5 give
                // 31, which the clamp below cuts to a max of 30. A step below 1 counts as 1, as in
                // initRightNumPicker.
                int currentValue = mRightPicker.getValue() * Math.max(mPickerData.getStep().intValue(), 1) + mPickerData.getMin().intValue();

                if (currentValue > mPickerData.getMax().intValue()) {
                    currentValue = mPickerData.getMax().intValue();
                }

                String des = getFormattedValueDes(mPickerData, mLeftPicker, currentValue);
                String value = getFormattedValue(mLeftPicker, currentValue);

                mSelectResultWrapper.setCode(mPickerData.getCode());
                mSelectResultWrapper.setDes(des);
                mSelectResultWrapper.setValue(value);
            }
        });
    }


    private void initRightNumPicker() {
        // The Float bounds are truncated to int, so a fractional step such as 0.5 becomes 0 and is
        // then raised to 1.
        int min = mPickerData.getMin().intValue();
        int max = mPickerData.getMax().intValue();
        int step = mPickerData.getStep().intValue();

        if (step <= 0) {
            step = 1;
        }

        // Counts entries so the last one reaches max: min 16, max 30 and step 3 give 14 / 3 = 4,
        // plus 1 for min, plus 1 more because 14 % 3 = 2, so 6 entries.
        int stepCount = (max - min) / step;

        stepCount += 1;
        if ((max - min) % step > 0) {
            stepCount++;
        }

        String[] numStrings = new String[stepCount];
        final int[] arrayValues = new int[stepCount];
        String unit = "";
        // A unit that is empty, or the text null in any case, is dropped from the labels.
        if (!TextUtils.isEmpty(mPickerData.getUnit()) && !mPickerData.getUnit().toLowerCase().equals("null".toLowerCase())) {
            unit = mPickerData.getUnit();
        }
        for (int i = 0; i < stepCount; i++) {
            int value = i * step + min;

            // The extra entry overshoots (16 + 5 * 3 = 31) and is clamped, giving labels 16, 19,
            // 22, 25, 28, 30.
            if (value > max) {
                value = max;
            }
            numStrings[i] = value + unit;
            arrayValues[i] = value;
        }
        mRightPicker.setMinValue(0);
        mRightPicker.setMaxValue(numStrings.length - 1);
        mRightPicker.setDisplayedValues(numStrings);
        try {
            mRightPicker.setValue(0);
        } catch (Exception e) {

        }
        mRightPicker.requestFocus();
        // 滚轮可以点击
        mRightPicker.setClickable(true);
        // 滚轮可以操作
        mRightPicker.setEnabled(true);
        // 是否可以循环滚动，true：可以循环滚动
        mRightPicker.setWrapSelectorWheel(false);
        String value = mOnDialogContentValueChangeListener.getValue(mPickerData.getCode());
        try {
            // With no stored value, the wheel starts at the middle entry, index 3 of 6 in the
            // example above.
            int defaultInt = numStrings.length / 2;
            if (!TextUtils.isEmpty(value)) {
                // Strips a >= or <= prefix so only the number is parsed; >=25 becomes 25.
                if (value.length() >= 3) {
                    if (MATCH_MORE_EQUAL_THAN.equals(value.substring(0, 2))
                            || MATCH_LESS_EQUAL_THAN.equals(value.substring(0, 2))) {
                        value = value.substring(2);
                    }
                }
                int defaultValue = Integer.valueOf(value);

                // A value below max maps to (value - min) / step, so 25 with min 16 and step 3
                // gives index 3. Max or above selects the last entry.
                if (defaultValue < max) {
                    defaultInt = (defaultValue - min) / step;
                } else {
                    defaultInt = numStrings.length - 1;
                }
            }

            mRightPicker.setValue(defaultInt);
            // Reads the left wheel's selection, so initLeftNumPicker must already have run.
            String des = getFormattedValueDes(mPickerData, mLeftPicker, arrayValues[defaultInt]);
            String rightValue = getFormattedValue(mLeftPicker, arrayValues[defaultInt]);

            mSelectResultWrapper.setCode(mPickerData.getCode());
            mSelectResultWrapper.setDes(des);
            mSelectResultWrapper.setValue(rightValue);
        } catch (Exception e) {

        }


        mRightPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NearNumberPicker picker, int oldVal, int newVal) {

                // newVal is a wheel index into arrayValues; the wheel range is 0 to length - 1 and
                // does not wrap.
                String des = getFormattedValueDes(mPickerData, mLeftPicker, arrayValues[newVal]);
                String value = getFormattedValue(mLeftPicker, arrayValues[newVal]);

                mSelectResultWrapper.setCode(mPickerData.getCode());
                mSelectResultWrapper.setDes(des);
                mSelectResultWrapper.setValue(value);
            }
        });
    }

    @Override
    public View getWholeView() {
        return mWholeView;
    }

    @Override
    public void setData(Object data) {
        // Ignores other data types and does nothing without a listener, since both wheels read
        // their defaults through it.
        if (!(data instanceof DialogContentPickerData) || mOnDialogContentValueChangeListener == null) {
            return;
        }

        mPickerData = (DialogContentPickerData) data;
        mSelectResultWrapper = new ConditionAndActionSelectResultWrapper();
        mToolbar.setTitle(mPickerData.getName());
        mSelectResultWrapper.setCode(mPickerData.getCode());
        //左边的设置
        initLeftNumPicker();
        //右边的设置
        initRightNumPicker();

    }

    /**
     * Visibility is checked on each formatting call, so hiding the left wheel drops the prefix and
     * label from later results.
     */
    public void setLeftPickerVisibility(int visibility) {
        mLeftPicker.setVisibility(visibility);
    }
}
