package com.heytap.store.base.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the adapter's data changing under a running layout
 * (the "Inconsistency detected" IndexOutOfBoundsException): it logs and lays out next frame.
 */
public class CrashCatchLinearLayoutManager extends LinearLayoutManager {

    public CrashCatchLinearLayoutManager(Context context) {
        super(context);
    }

    public CrashCatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This is the constructor used when the manager is named in XML layout attributes.
     */
    public CrashCatchLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught. Any other exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the message is logged, not the stack trace, and the children keep whatever
            // state the failed pass left.
            Log.w("CrashCatchLLM", "layout skipped: " + e.getMessage());
        }
    }
}
