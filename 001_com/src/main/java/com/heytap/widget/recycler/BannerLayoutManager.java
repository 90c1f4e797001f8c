package com.heytap.widget.recycler;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner's layout: one page at a time (snapping), over an adapter that repeats its {@code realCount}
 * items; {@link #getCurrentPosition()} is the page shown, as an index into the real items.
 */
public class BannerLayoutManager extends LinearLayoutManager implements DefaultLifecycleObserver {
    private final RecyclerView recyclerView;
    private int realCount;
    private float timeSmooth = 150f;

    public BannerLayoutManager(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, RecyclerView.HORIZONTAL);
    }

    public BannerLayoutManager(Context context, RecyclerView recyclerView, int orientation) {
        // realCount starts at 0, and getCurrentPosition() answers 0 until setRealCount is called.
        this(context, recyclerView, 0, orientation, 0);
    }

    /** {@code firstPosition}: the page shown first. */
    public BannerLayoutManager(Context context, RecyclerView recyclerView, int realCount, int orientation, int firstPosition) {
        super(context, orientation, false);
        this.recyclerView = recyclerView;
        this.realCount = realCount;
        // Attaches a pager snap only when the list has no fling listener yet, because a snap
        // helper throws if one is already set.
        if (recyclerView != null && recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        // Scrolls at once, without animation, to the first page. Position 0 needs no scroll.
        if (firstPosition > 0) scrollToPosition(firstPosition);
    }

    /** Milliseconds the settle after a swipe takes over one inch. */
    public void setTimeSmooth(float timeSmooth) {
        this.timeSmooth = timeSmooth;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public int getRealCount() {
        return realCount;
    }

    /** The real item shown now (0 when there are none). */
    public int getCurrentPosition() {
        // Prefers the fully shown page. Mid-swipe none is fully shown, so it falls back to the
        // first partly shown one.
        int p = findFirstCompletelyVisibleItemPosition();
        if (p == RecyclerView.NO_POSITION) p = findFirstVisibleItemPosition();
        if (p == RecyclerView.NO_POSITION || realCount <= 0) return 0;
        // Maps the adapter position back to a real item: position 7 with 3 real items is item 1.
        return p % realCount;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(rv.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is timeSmooth ms per inch divided by dpi: 150 at 480 dpi is about
                // 0.31 ms per pixel.
                return timeSmooth / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Stops a running scroll when the owner is destroyed. This runs only if this object was
        // added as an observer of that lifecycle.
        if (recyclerView != null) recyclerView.stopScroll();
    }
}
