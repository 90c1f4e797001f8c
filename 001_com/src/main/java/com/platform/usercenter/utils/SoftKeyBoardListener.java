package com.platform.usercenter.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches an activity's visible window height and reports the soft keyboard showing and hiding. */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View mRootView;
    private int mVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // The first layout only records the baseline; nothing is reported.
            if (mVisibleHeight == 0) {
                mVisibleHeight = height;
                return;
            }
            if (mListener == null || mVisibleHeight == height) {
                return;
            }
            // Changes of 200 px or less are not reported but still become the new baseline. The
            // threshold is raw pixels, not dp.
            if (mVisibleHeight - height > 200) {
                mListener.keyBoardShow(mVisibleHeight - height);
            } else if (height - mVisibleHeight > 200) {
                mListener.keyBoardHide(height - mVisibleHeight);
            }
            mVisibleHeight = height;
        }
    };

    /**
     * Does not start listening; call setListener.
     */
    public SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
    }

    public static void setListener(SoftKeyBoardListener keyBoardListener, OnSoftKeyBoardChangeListener listener) {
        if (keyBoardListener == null) {
            return;
        }
        keyBoardListener.mListener = listener;
        // Removing first keeps a second setListener call from registering the same listener twice.
        keyBoardListener.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyBoardListener.mLayoutListener);
        keyBoardListener.mRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyBoardListener.mLayoutListener);
    }

    public static void setCancelListener(SoftKeyBoardListener keyBoardListener) {
        if (keyBoardListener == null) {
            return;
        }
        // The baseline height is kept, so re-registering compares against the last seen height.
        keyBoardListener.mListener = null;
        keyBoardListener.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyBoardListener.mLayoutListener);
    }
}
