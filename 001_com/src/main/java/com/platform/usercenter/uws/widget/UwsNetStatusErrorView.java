package com.platform.usercenter.uws.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The uws page's loading and error layer: a spinner while the page loads; on a failure the error's message,
 * tapped to load again (the page sets the click listener).
 */
public class UwsNetStatusErrorView extends FrameLayout {
    private final ProgressBar mProgress;
    private final TextView mMessage;
    private boolean mLoading;

    public UwsNetStatusErrorView(Context context) {
        this(context, null);
    }

    public UwsNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessage = new TextView(context);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until a load starts.
        setVisibility(GONE);
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void startLoading() {
        mLoading = true;
        mProgress.setVisibility(VISIBLE);
        mMessage.setVisibility(GONE);
        // Not clickable while the spinner shows, so a tap cannot reach the page's retry listener
        // during a load.
        setClickable(false);
        setVisibility(VISIBLE);
    }

    public void endLoading() {
        mLoading = false;
        setVisibility(GONE);
    }

    /** Ends the loading; when not successful shows the error (errorCode: 2 timeout, 3 failed, 4 certificate date). */
    public void endLoading(boolean success, int errorCode) {
        if (success) {
            endLoading();
            return;
        }
        // The layer stays visible with the message. Only a success or the plain endLoading() hides
        // it.
        mLoading = false;
        mProgress.setVisibility(GONE);
        mMessage.setText("Page failed to load (" + errorCode + "). Tap to retry.");
        mMessage.setVisibility(VISIBLE);
        // Clickable only while the error shows, so the page's listener works as the retry.
        setClickable(true);
        setVisibility(VISIBLE);
    }

    public void onDestroy() {
        mLoading = false;
        // Drops the page's listener so that a later tap reaches nothing.
        setOnClickListener(null);
    }
}
