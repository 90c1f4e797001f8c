/*
 * WebView that acts as a nested-scrolling child, letting its parent take vertical drags before and
 * after the page scrolls. The NestedScrollingChild methods all go through one
 * NestedScrollingChildHelper, created in init. onTouchEvent offers each move to the parent first,
 * scrolls what is left against the page and reports any remainder back to the parent. While the
 * parent consumes, it cancels the WebView's own gesture, and it restarts that gesture with a
 * synthetic down once the parent stops.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {

    /**
     * Y of the previous event, corrected for how far the view moved in the window, so deltaY
     * measures finger travel only.
     */
    private int mLastMotionY;

    private NestedScrollingChildHelper mChildHelper;
    /**
     * Output arrays reused on every dispatch: index 1 holds the dy the parent consumed and the
     * view's shift in the window.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * Sum of window shifts since the last ACTION_DOWN, added to each event so its coordinates stay
     * in the frame where the gesture began.
     */
    private int mNestedYOffset;
    /**
     * Set once a cancel has been sent to the WebView because the parent took the scroll; the next
     * move the parent doesn't take then restarts the gesture with a down.
     */
    private boolean mChange;
    /**
     * Page scroll position sampled at the start of each move; it is public and other code may read
     * it.
     */
    public float scrollY = 0;

    public NestedWebView(final Context context) {
        super(context);
        init();
    }


    public NestedWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    public NestedWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        mChildHelper = new NestedScrollingChildHelper(this);
        // Enabled at construction so the first touch can already start a nested scroll with the
        // parent.
        setNestedScrollingEnabled(true);
    }


    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }


    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }


    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }


    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }


    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Copy that receives the window shifts and is fed to the WebView on moves; ev itself is
        // used for the other actions.
        MotionEvent trackedEvent = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        boolean flag = false;
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedYOffset = 0;
        }

        // Read before ev is offset, so eventY is the raw position within the view.
        int eventY = (int) ev.getY();
        ev.offsetLocation(0, mNestedYOffset);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                flag = super.onTouchEvent(ev);
                mChange = false;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY = getScrollY();
                // Positive when the finger moves up. Example: last 500, now 470 gives 30; if the
                // parent pre-consumes 10, 20 is left for the page.
                int deltaY = mLastMotionY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    trackedEvent.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }

                int oldY = getScrollY();
                // Taking off the window shift stops the next delta from counting the view's own
                // movement as finger travel.
                mLastMotionY = eventY - mScrollOffset[1];
                // The page cannot scroll above 0. Example: at the top, oldY 0 and deltaY -30 give
                // newScrollY 0, dyConsumed 0 and dyUnconsumed -30, which is offered to the parent.
                final int newScrollY = Math.max(0, oldY + deltaY);
                final int dyConsumed = newScrollY - oldY;
                final int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, newScrollY - dyUnconsumed, 0, dyUnconsumed, mScrollOffset)) {
                    mLastMotionY -= mScrollOffset[1];
                    trackedEvent.offsetLocation(0, mScrollOffset[1]);
                    mNestedYOffset += mScrollOffset[1];
                }

                // When neither dispatch consumed or shifted anything, the WebView handles the move
                // itself.
                if (mScrollConsumed[1] == 0 && mScrollOffset[1] == 0) {
                    // 第一种情况，没有消耗
                    if (mChange) {
                        mChange = false;
                        // After a cancel the WebView has no live gesture, so the move is replayed
                        // as a down to start a new one; flag stays false for this event.
                        trackedEvent.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(trackedEvent);
                    } else {
                        flag = super.onTouchEvent(trackedEvent);
                    }
                    trackedEvent.recycle();
                } else {
                    // 第二种情况，有消耗
                    if (!mChange) {
                        //发送一个 ACTION_CANCEL
                        MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                        // Only one cancel is sent per handoff: mChange blocks repeats until a move
                        // the parent doesn't take clears it.
                        mChange = true;
                        super.onTouchEvent(cancelEvent);
                    }
                }
                break;

            // A second finger ends the nested scroll, just as an up or a cancel does.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                flag = super.onTouchEvent(ev);
                break;
            // Other actions are not passed to the WebView and return false.
            default:
                break;
        }
        return flag;
    }


    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }


    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }


    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

}
