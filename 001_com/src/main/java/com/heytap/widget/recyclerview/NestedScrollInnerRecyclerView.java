/*
 * Inner list that keeps its touch gestures from being intercepted by the parent chain. On
 * ACTION_DOWN it asks the parent not to intercept, and on UP or CANCEL it withdraws that request.
 * When horizontal handling is switched on, the down position is stored and the first MOVE that
 * differs from it on both axes decides the gesture once. A mainly horizontal move then hands
 * interception back to the parent, while a vertical move keeps it blocked.
 */
package com.heytap.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.util.LogUtil;

public class NestedScrollInnerRecyclerView extends EnhanceRecyclerView {
    private boolean mHandlingHorizontalConflicts = false;
    /**
     * Set on DOWN and cleared by the first MOVE that differs on both axes, so only one decision is
     * made per gesture.
     */
    private boolean mTouchHandlerFlag = false;
    /**
     * Down position stored as x then y, and compared with later MOVE events.
     */
    private float[] mCoordinate = new float[2];
    /**
     * Offset the dominant axis must exceed; it starts at 0, so any nonzero dominant offset counts.
     */
    private int mMinimumSlop = 0;
    public void setHandlingHorizontalConflicts(boolean handlingHorizontalConflicts) {
        mHandlingHorizontalConflicts = handlingHorizontalConflicts;
    }

    public NestedScrollInnerRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedScrollInnerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollInnerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getSlopX(MotionEvent motionEvent) {
        return Math.abs(motionEvent.getX() - this.mCoordinate[0]);
    }

    private float getSlopY(MotionEvent motionEvent) {
        return Math.abs(motionEvent.getY() - this.mCoordinate[1]);
    }

    private boolean isClickEvent(MotionEvent motionEvent) {
        return getSlopX(motionEvent) == 0.0f && getSlopY(motionEvent) == 0.0f;
    }

    private boolean isHorizontalGestureEvent(MotionEvent motionEvent) {
        float slopX = getSlopX(motionEvent);
        return slopX > ((float) this.mMinimumSlop) && slopX > getSlopY(motionEvent);
    }

    private boolean isVerticalGestureEvent(MotionEvent motionEvent) {
        float slopY = getSlopY(motionEvent);
        return slopY > ((float) this.mMinimumSlop) && getSlopX(motionEvent) < slopY;
    }

    private void setCoordinate(MotionEvent motionEvent) {
        this.mTouchHandlerFlag = true;
        this.mCoordinate[0] = motionEvent.getX();
        this.mCoordinate[1] = motionEvent.getY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (this.mHandlingHorizontalConflicts) {
                    setCoordinate(motionEvent);
                }
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP) {
                parent.requestDisallowInterceptTouchEvent(false);
            } else if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            } else if (this.mHandlingHorizontalConflicts && this.mTouchHandlerFlag && getSlopX(motionEvent) != 0.0f && getSlopY(motionEvent) != 0.0f) {
                this.mTouchHandlerFlag = false;
                if (!isClickEvent(motionEvent) && isHorizontalGestureEvent(motionEvent)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        } else {
            // Without a parent, the event is only logged and is still dispatched normally.
            LogUtil.e(NestedScrollInnerRecyclerView.class.getSimpleName(),"异常,没有parent也被调用dispatchTouchEvent");
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
