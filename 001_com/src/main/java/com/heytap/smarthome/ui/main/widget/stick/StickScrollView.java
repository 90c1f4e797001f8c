package com.heytap.smarthome.ui.main.widget.stick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose content ({@link StickScrollLinearLayout}) sticks once it has scrolled its header away:
 * from then on a move goes to the inner scrolling child instead of the root, until that child is back at
 * its top.
 */
public class StickScrollView extends ScrollView {

    /** Asked on a down event: true keeps the root from intercepting the following moves. */
    public interface OnForceNotInterceptDownListener {
        boolean forceNotIntercept();
    }

    protected boolean mNeedStick = true;
    private boolean mIsStick;
    private boolean mAllowInterceptMove = true;
    private OnForceNotInterceptDownListener mForceNotInterceptDownListener;

    public StickScrollView(Context context) {
        super(context);
    }

    public StickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isStick() {
        return mIsStick;
    }

    /**
     * Sticking forbids intercepting moves over the inner child. Unsticking allows it again.
     */
    protected void setStick(boolean stick) {
        mIsStick = stick;
        mAllowInterceptMove = !stick;
    }

    public void setNeedStick(boolean needStick) {
        mNeedStick = needStick;
    }

    /**
     * Unlike setStick, this keeps move interception allowed even while stuck, so the root goes on
     * taking moves.
     */
    public void setStickAndAllowInterceptMove(boolean stick) {
        mIsStick = stick;
        mAllowInterceptMove = true;
    }

    public void setOnForceNotInterceptDownListener(OnForceNotInterceptDownListener listener) {
        mForceNotInterceptDownListener = listener;
    }

    protected StickScrollLinearLayout.InnerScrollChild getInnerScrollChild() {
        // Only the first child counts. Any child other than a StickScrollLinearLayout gives null.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child instanceof StickScrollLinearLayout ? ((StickScrollLinearLayout) child).getInnerScrollChild() : null;
    }

    /** Once the header has scrolled away, the fling goes on in the inner child. */
    protected void flingUpCurrentChild() {
        StickScrollLinearLayout.InnerScrollChild child = getInnerScrollChild();
        if (child != null) {
            // The root's height in pixels is passed as the velocity. For example, a 2000 px tall
            // root flings the inner child at 2000.
            child.flingUp(getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This check runs only on a down. A true answer returns before super sees the down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mForceNotInterceptDownListener != null
                && mForceNotInterceptDownListener.forceNotIntercept()) {
            return false;
        }
        // Moves are kept from the root only after setStick(true), and only where their raw Y lies
        // over the inner child. Moves elsewhere still reach super.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mIsStick && !mAllowInterceptMove) {
            StickScrollLinearLayout.InnerScrollChild child = getInnerScrollChild();
            if (child != null && child.rawYInCurrentRect((int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
