/*
 * Resizes an activity's content root so the page inside stays above the soft keyboard. The
 * constructor adds a global layout listener to the first child of android.R.id.content. On each
 * layout, possiblyResizeChildOfContent works out the usable height: the visible frame's bottom, or
 * the window bounds in multi-window mode on Android R and later. Only when that height changes
 * does it set the child's layout height and request layout. A gap of more than a quarter of the
 * root height is treated as the keyboard showing; otherwise an offset recorded on the first change
 * is added back.
 */
package com.heytap.smarthome.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;

public class WebViewLayoutAdjust {
    private static final String TAG = "WebViewLayoutAdjust";
    private View mChildOfContent;
    private Activity mActivity;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private boolean isfirst = true;
    /**
     * Set at most once, on the first change, and added back whenever the keyboard is judged
     * hidden.
     */
    private int contentHeightDiff;
    /**
     * First read from the system status_bar_height dimension, then refreshed from UIUtil on every
     * pass.
     */
    private int statusBarHeight;

    public WebViewLayoutAdjust(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.mActivity = activity;

        FrameLayout content = activity.findViewById(android.R.id.content);
        // The activity's content view must already be set; otherwise there is no child to observe.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        // android.R.id.content is a FrameLayout, so the child's params have this type; this same
        // object is changed on each resize.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * Example: visible frame bottom 2200 and status bar 100 give 2100. In multi-window mode with
     * the navigation button shown, the navigation bar height is also subtracted when the frame's
     * top lies below the status bar.
     */
    private int computeUsableHeight() {
        int statusBarHeight = UIUtil.getStatusBarHeight(mActivity);
        Rect r = new Rect();
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mActivity.isInMultiWindowMode()) {
            WindowMetrics windowMetrics = mActivity.getWindowManager().getCurrentWindowMetrics();
            height = windowMetrics.getBounds().height();
        } else {
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            height = r.bottom;
        }
        if (UIUtil.isShownNeNavigationButton() && mActivity.isInMultiWindowMode()) {
            Rect tempRect = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(tempRect);
            if (tempRect.top > statusBarHeight) {
                height = height - UIUtil.getNavigationBarHeight(mActivity);
            }
        }
        return height - statusBarHeight;
    }

    public void possiblyResizeChildOfContent() {
        statusBarHeight = UIUtil.getStatusBarHeight(mActivity);
        int usableHeightNow = computeUsableHeight();
        LogUtil.d(TAG, "possiblyResizeChildOfContent usableHeightNow:" + usableHeightNow + "  usableHeightPrevious:" + usableHeightPrevious + "  statusBarHeight:" + statusBarHeight);

        // Reacting only to changes stops a loop: requestLayout starts another layout, which calls
        // this again with the same height and does nothing.
        if (usableHeightNow != usableHeightPrevious) {

            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            LogUtil.d(TAG, "possiblyResizeChildOfContent usableHeightSansKeyboard:" + usableHeightSansKeyboard);

            // On the first change only, if the root and child heights differ, the child's extra
            // height is stored; for example, child 2160 and usable 2100 give 60.
            if (isfirst) {//第一次时记录需要处理的虚拟按键高度
                if (usableHeightSansKeyboard != mChildOfContent.getHeight()) {
                    contentHeightDiff = mChildOfContent.getHeight() - usableHeightNow;
                }
            }
            LogUtil.d(TAG, "possiblyResizeChildOfContent contentHeightDiff:" + contentHeightDiff);
            isfirst = false;

            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            LogUtil.d(TAG, "possiblyResizeChildOfContent heightDifference:" + heightDifference);

            // Example with a 2400 root: usable 1300 leaves a gap of 1100, above 600, so the
            // keyboard counts as shown and the height becomes 1300 plus the status bar. Usable
            // 2300 leaves 100, so the height becomes 2300 plus the status bar plus
            // contentHeightDiff. The status bar is added back because computeUsableHeight
            // subtracted it.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightNow + statusBarHeight;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightNow + statusBarHeight + contentHeightDiff;
            }
            LogUtil.d(TAG, "possiblyResizeChildOfContent frameLayoutParams.height:" + frameLayoutParams.height);
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
