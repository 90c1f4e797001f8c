// Stand-in for NearX's NearPageIndicator (the kit's indicator package is not in the source; its
// internal delegates are): the dots under a pager, one per page, the current one marked.
package com.heytap.nearx.uikit.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NearPageIndicator extends View {
    private int dotsCount;
    private int currentPosition;

    public NearPageIndicator(Context context) {
        super(context);
    }

    public NearPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotsCount(int count) {
        dotsCount = count;
        invalidate();
    }

    public int getDotsCount() {
        return dotsCount;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
