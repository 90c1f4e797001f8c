/*
 * Accepts a view when the share of its height visible on screen reaches a threshold, 70 unless set
 * otherwise. The share comes from the view's local visible rect, and views that are hidden or
 * placed off screen are rejected early. Two buffers are reused across calls, so concurrent calls
 * on one instance would overwrite each other's values.
 */
package com.heytap.store.util.statistics.exposure.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.LogUtil;

public class VisibilityPercentageFilter implements Filter {

    private final String tag = VisibilityPercentageFilter.class.getSimpleName();
    private int percentThreshold = 70;//曝光百分比阀值
    private final Rect visibleRect = new Rect();
    private final int[] screenLocation = new int[2];

    /**
     * @param threshold 阀值默认70%
     */
    public VisibilityPercentageFilter(int threshold) {
        this.percentThreshold = threshold;
    }

    public VisibilityPercentageFilter() {
    }

    @Override
    public boolean accept(View view) {
        return computeVisiblePercent(view) >= percentThreshold;
    }

    /**
     * 当返回不为0时，表明该View符合可见条件
     */
    private int computeVisiblePercent(View view) {
        view.getLocalVisibleRect(visibleRect);
        view.getLocationOnScreen(screenLocation);

        int totalHeight = view.getHeight();
        boolean isVisible = view.isShown();
        // Returns zero when nothing is visible, when the view starts at or below the screen bottom
        // or right of the screen width, or when it or an ancestor is not shown.
        if (visibleRect.bottom <= 0
                || screenLocation[1] >= DeviceInfoUtil.screenHeight
                || screenLocation[0] > DeviceInfoUtil.screenWidth
                || !isVisible) {
            return 0;
        }
        int percent = 100;
        // A fully visible view keeps 100. With the top clipped, height 200 and visible top 50 give
        // (200-50)*100/200 = 75. With the bottom clipped, visible bottom 120 gives 60. Integer
        // division rounds down.
        if (visibleRect.top != 0 || visibleRect.bottom != totalHeight) {
            if (visibleRect.top > 0) {
                percent = (totalHeight - visibleRect.top) * 100 / totalHeight;
            } else if (visibleRect.bottom > 0 && visibleRect.bottom < totalHeight) {
                percent = visibleRect.bottom * 100 / totalHeight;
            }
        }
        LogUtil.d(tag, "percents" + " " + percent);
        return percent;
    }


    /**
     * 当前view是否有足够的空间显示更多内容。
     */
    public boolean hasRoomBelow(View blockView) {
        Context context = blockView.getContext();
        // Display metrics are read through the Activity, so any other context yields false.
        if (context == null || ! (context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        int[] location = new int[2];

        blockView.getLocationInWindow(location);
        int blockHeight = blockView.getMeasuredHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        final int OFFSET_PIXELS = 300;
        // Requires 300 px free under the block: a top of 1000 plus a height of 500 plus 300 is
        // 1800, which is below a 2000 px screen, so the result is true.
        boolean isSpacious = location[1] + blockHeight + OFFSET_PIXELS < screenHeight;

        return isSpacious;

    }

    public int getPercentThreshold() {
        return percentThreshold;
    }


    public void setPercentThreshold(int percentThredhold) {
        this.percentThreshold = percentThredhold;
    }
}
