package com.heytap.uccreditlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The credits pages' loading / error panel: a spinner while loading, a message when the page can't show.
 */
public class ErrorLoadingView extends LinearLayout {
    public static final int ERROR_TYPE_SERVER = 1;

    private final ProgressBar mProgress;
    private final TextView mMessage;
    private int mErrorType;

    public ErrorLoadingView(Context context) {
        this(context, null);
    }

    public ErrorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mMessage = new TextView(context);
        addView(mProgress);
        addView(mMessage);
        // The panel stays hidden until showLoading(true) or showErrorType is called.
        setVisibility(GONE);
    }

    public void showLoading(boolean show) {
        mProgress.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // This clears any earlier error text so the spinner shows alone.
            mMessage.setText(null);
        }
        // showLoading(false) hides the whole panel, including any error message.
        setVisibility(show ? VISIBLE : GONE);
    }

    public void showErrorType(int type) {
        // The stored type is kept until the next showErrorType, because showLoading does not reset
        // it. The text must be set separately with setMessage.
        mErrorType = type;
        mProgress.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public int getErrorType() {
        return mErrorType;
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }
}
