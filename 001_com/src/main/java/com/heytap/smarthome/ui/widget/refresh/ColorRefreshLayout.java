/*
 * A CoordinatorLayout that, on API 23 and above, creates a CoordinatorRefreshHelper with refresh
 * turned on and passes it every dispatched touch event before normal dispatch.
 * getRefreshController hands that helper to callers, and returns null on older versions. Below API
 * 23 touches are dispatched unchanged.
 */
package com.heytap.smarthome.ui.widget.refresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ColorRefreshLayout extends CoordinatorLayout {

    private CoordinatorRefreshHelper refreshHelper;

    public ColorRefreshLayout(Context context) {
        this(context, null);
    }

    public ColorRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= 23) {
            refreshHelper = new CoordinatorRefreshHelper(this);
            refreshHelper.setRefreshEnabled(true);
        }
    }

    public IRefreshController getRefreshController() {
        return refreshHelper;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshHelper != null) {
            refreshHelper.handleTouchEvent(ev);
            // Only ACTION_MOVE is consumed while the helper animates or snaps back, so children
            // cannot scroll under the animation; down, up and cancel still reach them.
            if (ev.getAction() == MotionEvent.ACTION_MOVE && (refreshHelper.isAnimating() || refreshHelper.isResetting())) {
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
