package com.heytap.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that drops a layout pass throwing IndexOutOfBoundsException instead of
 * crashing the app.
 */
public class CrashCatchLinearLayoutManager extends LinearLayoutManager {
    public CrashCatchLinearLayoutManager(Context context) {
        super(context);
    }

    public CrashCatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CrashCatchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When this throws, the pass ends early and some children may not be laid out until
            // the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed under the layout; the next pass lays it out again
        }
    }
}
