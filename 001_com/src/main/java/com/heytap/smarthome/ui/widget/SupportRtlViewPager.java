package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The app's view pager: a page swipe can be switched off ({@link #setCanScroll}), as the banners do while they auto-scroll. */
public class SupportRtlViewPager extends ViewPager {
    private boolean mCanScroll = true;

    public SupportRtlViewPager(Context context) {
        super(context);
    }

    public SupportRtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public boolean isCanScroll() {
        return mCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is off, touches are neither intercepted nor handled, so swipes do not
        // turn pages. setCurrentItem is not affected.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
