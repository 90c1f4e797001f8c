package com.oppo.store.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The store's web view: it remembers whether it is shown, and keeps a touch that scrolls the page
 * from being taken by the parent (a pager or a pull-to-refresh).
 */
public class ScrollInterceptWebView extends WebView {

    /**
     * Only stored here; this view does not act on it.
     */
    private boolean show;

    public ScrollInterceptWebView(Context context) {
        super(context);
    }

    public ScrollInterceptWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claimed on the down touch so the parent cannot take the moves that follow; the parent
        // clears the flag when the gesture ends.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
