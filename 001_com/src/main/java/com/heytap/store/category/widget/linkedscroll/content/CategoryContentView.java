/*
 * A RecyclerView that decides for itself when to take over a touch gesture. It intercepts a move
 * only once the finger has travelled further vertically than the touch slop and further vertically
 * than horizontally, and leaves horizontal or short moves to the default handling. State from the
 * down event is kept in fields across calls.
 */
package com.heytap.store.category.widget.linkedscroll.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.LogUtil;

public class CategoryContentView extends RecyclerView {
    private static final String TAG = "CategoryContentView";
    private float downY;
    private float downX;
    private final int touchSlop;
    private float moveDistance;
    private boolean isDragging;

    public CategoryContentView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CategoryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            // The down event always reaches super below, which RecyclerView needs in order to
            // start tracking the gesture.
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                downX = e.getX();
                isDragging = true;
                LogUtil.log(TAG,"onInterceptTouchEvent: MotionEvent.ACTION_DOWN" + isDragging);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = e.getY();
                float moveX = e.getX();
                float moveDistanceX = Math.abs(moveX - downX);
                moveDistance = Math.abs(moveY - downY);
                // With a slop of 8px, dy 20 and dx 5 intercepts; dy 20 and dx 25, or dy 6, falls
                // through to super. A slop of 0 turns this rule off.
                if (!isDragging || touchSlop == 0 || moveDistance <= touchSlop || moveDistance <= moveDistanceX) {
                    break;
                }
                LogUtil.log(TAG, "onInterceptTouchEvent:  MotionEvent.ACTION_MOVE " + isDragging);
                return true;
            case MotionEvent.ACTION_UP:
                // After a real move the distance is cleared and super is skipped for the up event;
                // otherwise super sees it.
                if (!isDragging || touchSlop == 0 || moveDistance == 0) {
                    isDragging = false;
                } else {
                    moveDistance = 0;
                    isDragging = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
