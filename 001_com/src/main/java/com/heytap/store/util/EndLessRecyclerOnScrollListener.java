package com.heytap.store.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore when a list scrolled down shows its last item. */
public abstract class EndLessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count; upward scrolls and dy 0 passes never load.
        if (dy <= 0) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        // Fires again on every further downward scroll while the last item shows, so onLoadMore
        // must ignore repeats; an empty list (-1 ≥ -1) also fires.
        if (llm.findLastVisibleItemPosition() >= llm.getItemCount() - 1) onLoadMore();
    }

    public abstract void onLoadMore();
}
