/*
 * Pull-to-refresh layout that stops intercepting gestures once they prove horizontal, so
 * horizontally scrolling children keep them. onInterceptTouchEvent records the down point and
 * compares travel on both axes on each move. Once a gesture is marked horizontal, its later moves
 * are left alone until the next down, up or cancel clears the flag.
 */
package com.heytap.store.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HomeSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downY;
    private float downX;
    private final int touchSlop;
    private boolean swipeHorizontal;

    public HomeSwipeRefreshLayout(Context context, AttributeSet part) {
        super(context, part);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Smallest travel in pixels that the platform treats as a drag, scaled for screen density.
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeHorizontal = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swipeHorizontal) {
                    return false;
                }
                float moveX = event.getX();
                float moveY = event.getY();
                float lengthX = Math.abs(moveX - downX);
                float lengthY = Math.abs(moveY - downY);
                // Horizontal wins only when travel passes the slop and exceeds vertical travel.
                // For example, with a slop of 16, dx 30 and dy 10 is marked horizontal, while dx
                // 12 stays with the refresh logic.
                if (lengthX > touchSlop && lengthX > lengthY) {
                    swipeHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                swipeHorizontal = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeHorizontal = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
