/*
 * A ScrollView that reports scroll offsets to an optional listener and gives its single child a
 * rubber-band pull. onFinishInflate takes the child, and each onLayout records its resting bounds
 * in contentRect. dispatchTouchEvent moves the child by 35% of the vertical finger travel, then
 * snaps it back with a 200 ms translation on release or cancel. Every event is still passed on to
 * ScrollView, so normal scrolling continues. The child must come from XML inflation, since
 * contentView is set only in onFinishInflate.
 */
package com.heytap.smarthome.ui.scene.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ScrollListenerView extends ScrollView {

    public static final String TAG = "ScrollListenerView";

    private OnScrollListener scrollListener;

    private int lastTouchX;

    private int lastTouchY;

    private Rect contentRect = new Rect();

    private View contentView;

    public ScrollListenerView(Context context) {
        this(context, null);
    }

    public ScrollListenerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListenerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The touch-down point is the reference for all move offsets until the next down.
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int condition_xOffset = (int) (ev.getX() - lastTouchX);
                int condition_yOffset = (int) (ev.getY() - lastTouchY);
                // Only mostly-vertical moves shift the child. Example: 20 px right and 100 px down
                // moves it (int)(100 * 0.35) = 35 px down; 100 px right and 20 px down leaves it
                // still.
                if (Math.abs(condition_xOffset) < Math.abs(condition_yOffset)) {
                    contentView.layout(contentRect.left, (int) (contentRect.top + condition_yOffset * 0.35),
                            contentRect.right, (int) (contentRect.bottom + condition_yOffset * 0.35));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Animates from the child's current top to its recorded resting top, then lays it
                // out at the recorded bounds again.
                TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
                anim.setDuration(200);
                contentView.setAnimation(anim);
                contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Refreshes the resting bounds after every layout pass, including the one that follows a
        // snap-back.
        contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; without one, scrolling just proceeds.
        if (scrollListener !=null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener =scrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
