// Stand-in for the NearX UI kit's NearTimePicker (com.heytap.nearx.uikit.widget.picker), which the source
// lacks: an hour and a minute wheel (platform NumberPickers) with the kit's listener, 12/24-hour display and
// the members the app calls.
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class NearTimePicker extends LinearLayout {

    public interface OnTimeChangedListener {
        void onTimeChanged(NearTimePicker view, int hourOfDay, int minute);
    }

    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private boolean mIs24HourView = true;
    private int mTextVisibility = VISIBLE;
    private OnTimeChangedListener mListener;

    public NearTimePicker(Context context) {
        this(context, null);
    }

    public NearTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mHour = new NumberPicker(context);
        mMinute = new NumberPicker(context);
        mHour.setMinValue(0);
        mHour.setMaxValue(23);
        mMinute.setMinValue(0);
        mMinute.setMaxValue(59);
        Calendar now = Calendar.getInstance();
        mHour.setValue(now.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(now.get(Calendar.MINUTE));
        NumberPicker.OnValueChangeListener changed = (picker, oldVal, newVal) -> notifyChanged();
        mHour.setOnValueChangedListener(changed);
        mMinute.setOnValueChangedListener(changed);
        addView(mHour);
        addView(mMinute);
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
        }
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    public void setIs24HourView(Boolean is24HourView) {
        mIs24HourView = is24HourView != null && is24HourView;
    }

    public boolean is24HourView() {
        return mIs24HourView;
    }

    /** Shows or hides the kit's unit labels beside the wheels (none here). */
    public void setTextVisibility(int visibility) {
        mTextVisibility = visibility;
    }

    public Integer getCurrentHour() {
        return mHour.getValue();
    }

    public void setCurrentHour(Integer hour) {
        if (hour != null && hour != mHour.getValue()) {
            mHour.setValue(hour);
            notifyChanged();
        }
    }

    public Integer getCurrentMinute() {
        return mMinute.getValue();
    }

    public void setCurrentMinute(Integer minute) {
        if (minute != null && minute != mMinute.getValue()) {
            mMinute.setValue(minute);
            notifyChanged();
        }
    }
}
