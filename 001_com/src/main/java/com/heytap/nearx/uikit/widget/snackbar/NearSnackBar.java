package com.heytap.nearx.uikit.widget.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * The NearX snack bar: a one-line message with an optional action at the foot of the nearest FrameLayout (or
 * the window's content) above the given view; it goes away after its duration or when its action is tapped.
 */
public class NearSnackBar extends LinearLayout {

    private final TextView mContentView;
    private final TextView mActionView;
    private ViewGroup mParent;
    private int mDuration;
    /**
     * One Runnable instance, so removeCallbacks in dismiss cancels exactly the pending
     * auto-dismiss.
     */
    private final Runnable mAutoDismiss = this::dismiss;

    public NearSnackBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp at the sides and 8 dp at top and bottom. At density 2 that is 32 and 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        mContentView = new TextView(context);
        // Width 0 with weight 1: the message takes what the action leaves.
        addView(mContentView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mActionView = new TextView(context);
        mActionView.setVisibility(GONE);
        addView(mActionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A snack bar with the text, shown over {@code view}'s nearest frame for {@code duration} ms (0: until dismissed). */
    public static NearSnackBar make(View view, String content, int duration) {
        NearSnackBar bar = new NearSnackBar(view.getContext());
        bar.mParent = findParent(view);
        bar.setContentText(content);
        bar.setDuration(duration);
        return bar;
    }

    /**
     * Walks up to the root. It returns the window content frame if reached, else the outermost
     * FrameLayout seen, or null when there is none.
     */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (ViewGroup) v;
                }
                fallback = (ViewGroup) v;
            }
            // Stops at the view root, whose parent is not a View.
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return fallback;
    }

    public void setContentText(String content) {
        mContentView.setText(content);
    }

    public String getContentText() {
        return mContentView.getText().toString();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setOnAction(@StringRes int actionText, final OnClickListener listener) {
        setOnAction(getResources().getString(actionText), listener);
    }

    public void setOnAction(String actionText, final OnClickListener listener) {
        mActionView.setText(actionText);
        mActionView.setVisibility(VISIBLE);
        mActionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Always dismisses after the listener. A null listener just dismisses.
            dismiss();
        });
    }

    public void setParent(ViewGroup parent) {
        mParent = parent;
    }

    public void show() {
        // Without a parent nothing is shown. Showing while already shown neither adds again nor
        // restarts the timer.
        if (mParent == null || getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mParent.addView(this, lp);
        // A duration of 0 or less stays until dismiss is called.
        if (mDuration > 0) {
            postDelayed(mAutoDismiss, mDuration);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void dismiss() {
        // May be called when not shown: the pending callback is cleared and nothing is removed.
        removeCallbacks(mAutoDismiss);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
