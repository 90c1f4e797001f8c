/*
 * Binds a RecyclerView to the shared scroll-linking logic. It supplies a RecyclerViewUtil and
 * turns RecyclerView scroll callbacks into the base listener's start, scrolling and stop events.
 */
package com.heytap.store.category.widget.linkedscroll.content;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.widget.linkedscroll.base.BaseScrollableContainer;
import com.heytap.store.category.widget.linkedscroll.base.BaseViewGroupUtil;

public class RecyclerViewContentContainer extends BaseScrollableContainer<RecyclerView> {
    public RecyclerViewContentContainer(Context context, RecyclerView container) {
        super(context, container);
    }


    @Override
    protected BaseViewGroupUtil createViewGroupUtil() {
        return new RecyclerViewUtil(container);
    }

    @Override
    protected void attachListener() {
        container.addOnScrollListener(new ProxyOnScrollListener());
    }

    private class ProxyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Idle maps to stop and dragging maps to start; settling is not forwarded, so a fling
            // keeps the scroll marked as user-driven until the list is idle.
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                scrollListener.onScrollStop();
            } else if(RecyclerView.SCROLL_STATE_DRAGGING == newState){
                scrollListener.onScrollStart();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Fires for every scroll step, whether user or programmatic; the base listener decides
            // whether to dispatch.
            scrollListener.onScrolling();
        }
    }
}
