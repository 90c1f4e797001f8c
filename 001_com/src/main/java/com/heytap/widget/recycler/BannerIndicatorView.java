package com.heytap.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Dots under a banner: one per real item, the shown one filled. */
public class BannerIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    /**
     * -1 means no count was given, and count() then reads it from the list.
     */
    private int fixedCount = -1;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Dark dots, for a light background. */
    public void setDarkColor(Context context) {
        paint.setColor(Color.BLACK);
        invalidate();
    }

    /** Binds the banner list; [count] is the number of its real items (the dots). */
    public void bindRecyclerView(RecyclerView recyclerView, int count) {
        this.fixedCount = count;
        bindRecyclerView(recyclerView);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Redraws only when scrolling stops, so the filled dot moves once per page and not
                // during a drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) invalidate();
            }
        });
    }

    /**
     * Order: no bound list gives 0, then the fixed count, then the banner's real count, else the
     * adapter's item count.
     */
    private int count() {
        if (recyclerView == null) return 0;
        if (fixedCount >= 0) return fixedCount;
        if (recyclerView.getLayoutManager() instanceof BannerLayoutManager) {
            return ((BannerLayoutManager) recyclerView.getLayoutManager()).getRealCount();
        }
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        // One item or none draws no dots.
        if (n <= 1) return;
        // Without a BannerLayoutManager the first dot stays filled.
        int current = recyclerView.getLayoutManager() instanceof BannerLayoutManager
                ? ((BannerLayoutManager) recyclerView.getLayoutManager()).getCurrentPosition() : 0;
        // Dot radius is half the view height and the centres are 4r apart. Height 10 with 3 dots
        // gives r 5, step 20, and the first centre at (width-40)/2.
        float r = getHeight() / 2f;
        float step = r * 4;
        float x = (getWidth() - step * (n - 1)) / 2f;
        for (int i = 0; i < n; i++) {
            // The shown dot is opaque; the others have alpha 90 of 255.
            paint.setAlpha(i == current ? 255 : 90);
            canvas.drawCircle(x + i * step, r, r, paint);
        }
    }
}
