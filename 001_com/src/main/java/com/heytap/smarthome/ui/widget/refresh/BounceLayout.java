package com.heytap.smarthome.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull to refresh: when its content is at its top a downward drag pulls the content down (half the finger's
 * way) and shows the header; released past the header's height it asks its {@link BounceCallBack} to
 * refresh and holds there until {@link #setRefreshCompleted()}, otherwise it springs back.
 */
public class BounceLayout extends FrameLayout {

    /** Set by the home tab's inner scroll view: a touch went to it, so this layout leaves the move alone. */
    public static boolean sIsDispatched2InnerScrollView = false;
    /** Set by the home tab's inner scroll view when it is scrolled to its top. */
    public static boolean sIsScrollToTop = true;

    /**
     * The content moves half the finger's travel, so a 200 px drag moves it 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Spring-back duration in milliseconds.
     */
    private static final long REBOUND_DURATION = 200;

    private BounceHandler mBounceHandler = new BounceHandler();
    private View mChild;
    private DefaultHeader mHeaderView;
    private EventForwardingHelper mForwardingHelper;
    private BounceCallBack mBounceCallBack;
    private boolean mDisallowBounce;
    private boolean mIsRefreshing;
    private boolean mIsDragging;
    private float mStartX;
    private float mStartY;
    private float mLastY;
    private float mOffset;
    private final int mTouchSlop;

    public BounceLayout(Context context) {
        this(context, null);
    }

    public BounceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBounceHandler(BounceHandler handler, View child) {
        mBounceHandler = handler;
        mChild = child;
    }

    /** Puts the header at the top of {@code root} (a FrameLayout-like parent), hidden above the content. */
    public void setHeaderView(View header, ViewGroup root) {
        // The previous header is removed first, so repeated calls do not stack headers in the
        // parent.
        if (mHeaderView != null && mHeaderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
        }
        // Only a DefaultHeader is sized to the refresh height and shown or hidden on pull. Any
        // other view is added but never driven.
        mHeaderView = header instanceof DefaultHeader ? (DefaultHeader) header : null;
        if (root != null && header != null) {
            root.addView(header, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mHeaderView != null ? mHeaderView.getRefreshHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
            // It stays hidden until moveTo sees a positive offset.
            header.setVisibility(INVISIBLE);
        }
    }

    public void setEventForwardingHelper(EventForwardingHelper helper) {
        mForwardingHelper = helper;
    }

    public void setBounceCallBack(BounceCallBack callBack) {
        mBounceCallBack = callBack;
    }

    public void setDisallowBounce(boolean disallow) {
        mDisallowBounce = disallow;
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    /** The refresh is over: the content goes back up. */
    public void setRefreshCompleted() {
        mIsRefreshing = false;
        reboundScroll();
    }

    /** Springs the content back to its place (or to the header's height while refreshing). */
    public void reboundScroll() {
        // While refreshing, the content holds at the header's height. Without a DefaultHeader it
        // always returns to 0.
        float target = mIsRefreshing && mHeaderView != null ? mHeaderView.getRefreshHeight() : 0;
        moveTo(target, true);
    }

    private int refreshHeight() {
        // Without a DefaultHeader, the threshold falls back to the same 72 dp that DefaultHeader
        // uses.
        return mHeaderView != null ? mHeaderView.getRefreshHeight() : (int) (72 * getResources().getDisplayMetrics().density);
    }

    private View content() {
        // The child given to setBounceHandler takes precedence over the first child.
        return mChild != null ? mChild : (getChildCount() > 0 ? getChildAt(0) : null);
    }

    private void moveTo(float offset, boolean animate) {
        // On an animated move, mOffset jumps to the target at once rather than following the
        // animation.
        mOffset = offset;
        View child = content();
        if (child != null) {
            if (animate) {
                child.animate().translationY(offset).setDuration(REBOUND_DURATION).start();
            } else {
                child.setTranslationY(offset);
            }
        }
        if (mHeaderView != null) {
            mHeaderView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            mHeaderView.onPull(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disallowed or refreshing, no new pull can start and the children get the touches.
        if (mDisallowBounce || mIsRefreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mLastY = mStartY;
                mIsDragging = false;
                // This is reset on every down, so a flag from the previous gesture cannot block
                // this one.
                sIsDispatched2InnerScrollView = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mStartY;
                float dx = ev.getX() - mStartX;
                // A pull starts only downward, beyond the touch slop, and more vertical than
                // horizontal. An upward drag never starts one.
                boolean pullDown = dy > mTouchSlop && Math.abs(dy) > Math.abs(dx);
                boolean allowed = mForwardingHelper == null
                        || mForwardingHelper.shouldIntercept(mStartX, mStartY, ev.getX(), ev.getY());
                if (pullDown && allowed && mBounceHandler.canChildPull(content())
                        && (!sIsDispatched2InnerScrollView || sIsScrollToTop)) {
                    mIsDragging = true;
                    // Tracking restarts here, so the slop already travelled does not make the
                    // content jump.
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This acts only after onInterceptTouchEvent has started a drag.
        if (!mIsDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped at 0. With mOffset 40 and the finger 100 px up, 40 - 50
                // becomes 0, so the content never goes above its place.
                float offset = Math.max(0, mOffset + (ev.getY() - mLastY) * DRAG_RATE);
                mLastY = ev.getY();
                moveTo(offset, false);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel counts as a release, so past the threshold it still starts a refresh.
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                if (mOffset >= refreshHeight()) {
                    // This is set before reboundScroll, so the rebound stops at the header's
                    // height instead of 0.
                    mIsRefreshing = true;
                    reboundScroll();
                    if (mBounceCallBack != null) {
                        mBounceCallBack.startRefresh();
                    }
                } else {
                    reboundScroll();
                }
                return true;
            default:
                // While dragging, every other action is consumed too.
                return true;
        }
    }
}
