package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;

/** NearX download dialog: a filling progress bar with the percentage and the amount done. */
public class NearProgressSpinnerDialog extends NearRotatingSpinnerDialog {
    private int mPercentMax = 100;
    private int mPercent;
    private int mByteMax;
    private int mBytes;

    public NearProgressSpinnerDialog(Context context) {
        super(context);
    }

    /** The percentage shown: value of max. */
    public void setPercentage(int max, int value) {
        mPercentMax = max;
        mPercent = value;
    }

    /** The amount shown: value of max. */
    public void setByte(int max, int value) {
        mByteMax = max;
        mBytes = value;
    }

    public int getPercentage() {
        // A max of 0 yields 0 instead of dividing by zero. Integer division rounds down: 2 of 3
        // shows 66.
        return mPercentMax == 0 ? 0 : mPercent * 100 / mPercentMax;
    }

    public int getByte() {
        return mBytes;
    }

    public int getByteMax() {
        return mByteMax;
    }
}
