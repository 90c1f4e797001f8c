package com.heytap.uccreditlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The sign-in page's scroll view: its header picture (the zoom view) stays at the top, the listener hears scrolls.
 */
public class HeadZoomScrollView extends ScrollView {

    /** Hears the page's scroll position. */
    public interface ScrollListener {
        /**
         * This has a default body, so implementers override it only if needed. With no abstract
         * method the interface cannot be a lambda.
         */
        default void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        }
    }

    private View mZoomView;
    private ScrollListener mScrollListener;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(View zoomView) {
        // The view is only stored for getZoomView. This class neither moves nor scales it.
        mZoomView = zoomView;
    }

    public View getZoomView() {
        return mZoomView;
    }

    public void setOnScrollListener(ScrollListener listener) {
        // Passing null stops the scroll callbacks.
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so ScrollView's own handling completes before the listener sees the new
        // and old offsets, in pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
