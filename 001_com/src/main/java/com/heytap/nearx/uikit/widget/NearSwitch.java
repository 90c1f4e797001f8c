package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * NearX switch. In loading style a tap does not flip it: it starts loading and tells its listener,
 * which flips it once the work is done and calls {@link #stopLoading()}.
 */
public class NearSwitch extends SwitchCompat {
    private boolean mLoadingStyle;
    private boolean mLoading;
    private OnLoadingStateChangedListener mLoadingListener;
    private int mBarCheckedColor;
    private int mBarCheckedDisabledColor;
    private int mOuterCircleColor;
    private int mOuterCircleUncheckedColor;

    public NearSwitch(Context context) {
        super(context);
    }

    public NearSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // In loading style a tap never toggles or fires click listeners; a tap while loading is
        // swallowed.
        if (mLoadingStyle) {
            if (!mLoading) {
                startLoading();
            }
            return true;
        }
        return super.performClick();
    }

    public void setLoadingStyle(boolean loadingStyle) {
        mLoadingStyle = loadingStyle;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Works in any style and does not check mLoading, so repeated calls notify the listener again.
     */
    public void startLoading() {
        mLoading = true;
        if (mLoadingListener != null) {
            mLoadingListener.onStartLoading();
        }
    }

    /**
     * Leaves the checked state alone; the listener sets it.
     */
    public void stopLoading() {
        mLoading = false;
        if (mLoadingListener != null) {
            mLoadingListener.onStopLoading();
        }
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        mLoadingListener = listener;
    }

    public void setBarCheckedColor(int color) {
        mBarCheckedColor = color;
    }

    public void setBarCheckedDisabledColor(int color) {
        mBarCheckedDisabledColor = color;
    }

    public void setOuterCircleColor(int color) {
        mOuterCircleColor = color;
    }

    public void setOuterCircleUncheckedColor(int color) {
        mOuterCircleUncheckedColor = color;
    }

    /**
     * onStartLoading starts the work; onStopLoading follows stopLoading.
     */
    public interface OnLoadingStateChangedListener {
        void onStartLoading();

        void onStopLoading();
    }
}
