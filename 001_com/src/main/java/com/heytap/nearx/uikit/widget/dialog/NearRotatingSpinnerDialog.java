package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/** NearX loading dialog: a spinning (or, with a max, a filling) progress bar under an optional title. */
public class NearRotatingSpinnerDialog extends AlertDialog {
    private final ProgressBar mProgress;
    private int mMax = 100;
    private int mProgressValue;

    public NearRotatingSpinnerDialog(Context context) {
        this(context, 0);
    }

    public NearRotatingSpinnerDialog(Context context, int theme) {
        super(context, theme);
        mProgress = new ProgressBar(getContext());
        // Starts as a spinner. The first setProgress switches it to a filling bar, and nothing
        // here switches it back.
        mProgress.setIndeterminate(true);
        mAlert.setView(mProgress);
    }

    public NearRotatingSpinnerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    public void setMax(int max) {
        mMax = max;
        // mMax keeps the value as given, so getMax returns exactly what was set.
        mProgress.setMax(max);
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int value) {
        // getProgress returns the value as passed. The ProgressBar clamps its own value to 0..max,
        // so the two can differ.
        mProgressValue = value;
        mProgress.setIndeterminate(false);
        mProgress.setProgress(value);
    }

    public int getProgress() {
        return mProgressValue;
    }
}
