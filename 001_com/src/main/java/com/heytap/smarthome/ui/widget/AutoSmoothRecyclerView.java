/*
 * A RecyclerView whose smooth scrolls run at a pace the caller chooses. Each constructor takes a
 * speed value and installs a ScrollLinearLayoutManager that holds it. When smoothScrollToPosition
 * is called, that manager builds a new LinearSmoothScroller whose time per pixel is the stored
 * speed divided by the screen density.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoSmoothRecyclerView extends RecyclerView {
    private Context context;

    public AutoSmoothRecyclerView(@NonNull Context context,int mScrollSpeed) {
        super(context);
        initLayoutManager(context,mScrollSpeed);
    }

    /**
     * Installs the speed-carrying LinearLayoutManager subclass in place of any other layout
     * manager, because the speed is kept on the manager and not on the view; the single-context
     * LinearLayoutManager constructor lays out vertically.
     */
    private void initLayoutManager(Context context,int mScrollSpeed) {
        ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollSpeed(mScrollSpeed);
        setLayoutManager(linearLayoutManager);
    }

    public AutoSmoothRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,int mScrollSpeed) {
        super(context, attrs);
        initLayoutManager(context,mScrollSpeed);
    }

    public AutoSmoothRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,int mScrollSpeed) {
        super(context, attrs, defStyleAttr);
        initLayoutManager(context,mScrollSpeed);
    }



    public static class ScrollLinearLayoutManager extends LinearLayoutManager {
        private float scrollSpeed;
        private Context context;

        public ScrollLinearLayoutManager(Context context) {
            super(context);
        }

        public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        private void setContext(Context context) {
            this.context = context;
        }

        public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }


        /**
         * A new scroller is built on every call, so a speed changed later with setScrollSpeed
         * takes effect from the next scroll onward, while a scroll already running keeps its own
         * scroller.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) // 控制移动速度
                {
                    // The result is milliseconds per pixel. With speed 25 on a 480 dpi screen it
                    // is about 0.052 ms, so 1000 px take roughly 52 ms before the final
                    // deceleration, and a larger speed value gives a slower scroll.
                    return scrollSpeed / displayMetrics.densityDpi;
                }

                @Nullable
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) // 控制移动方向
                {
                    return super.computeScrollVectorForPosition(targetPosition);
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        public void setScrollSpeed(float scrollSpeed) {
            this.scrollSpeed = scrollSpeed;
        }
    }


}
