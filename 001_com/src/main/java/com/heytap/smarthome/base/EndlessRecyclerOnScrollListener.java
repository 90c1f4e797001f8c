/*
 * Asks for more data when a RecyclerView settles near the end of its list. When a drag starts, it
 * records the last visible position, marks the scroll as user-made and closes the keyboard. When
 * the list goes idle, a linear manager loads more only after a user drag that ends within the last
 * three positions and not above where the drag began, and the user flag is then cleared. A grid
 * manager loads more whenever the list rests within the last five positions. Subclasses supply the
 * load, keyboard and snackbar callbacks.
 */
package com.heytap.smarthome.base;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.basic.util.LogUtil;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int mCurrentItemPosition = 0;
    private int mLastItemPosition = 0;
    private static final String TAG = "EndlessRecyclerOnScroll";

    private RecyclerView.LayoutManager manager;
    private boolean isSlidingUpward = false;
    private boolean isPullUp = true;
    private boolean makeByUser = false;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d(TAG, "onScrollStateChanged: newState = " + newState + " recyclerView.computeVerticalScrollOffset() = " + recyclerView.computeVerticalScrollOffset());
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The layout manager is cached on first use, so a manager set on the list later is not
            // picked up.
            if (manager == null) {
                manager = recyclerView.getLayoutManager();
            }
            if (manager instanceof InnerColorLinearLayoutManager) {
                mLastItemPosition = ((InnerColorLinearLayoutManager) manager)
                        .findLastVisibleItemPosition();
            }
            makeByUser = true;
            closeKeyBoard();
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (manager == null) {
                manager = recyclerView.getLayoutManager();
            }
            int itemCount = manager.getItemCount();
            if (manager instanceof InnerColorLinearLayoutManager) {
                mCurrentItemPosition=((InnerColorLinearLayoutManager) manager)
                        .findLastVisibleItemPosition();
                LogUtil.d(TAG,"onScrollStateChanged mCurrentItemPosition:"+mCurrentItemPosition+"  itemCount:"+itemCount+"  makeByUser:"+makeByUser+"  mLastItemPosition:"+mLastItemPosition);
                // With 20 items, the list must settle at position 17 or later. A drag that began
                // at 15 and ends at 18 loads; one that began at 18 and went back to 17 does not.
                if (mCurrentItemPosition>=itemCount-3&&makeByUser) {
                    if (mCurrentItemPosition>=mLastItemPosition) {
                        Log.d(TAG, "onLoadMore: ");
                        // Cleared so that further idle events without a new drag do not load
                        // again.
                        makeByUser = false;
                        onLoadMore();
                    }
                }
                // The snackbar is hidden on every idle for the linear manager, whether or not more
                // data was requested.
                hideSnackBar();
            } else if (manager instanceof GridLayoutManager) {
                mCurrentItemPosition = ((GridLayoutManager) manager)
                        .findLastVisibleItemPosition();
                // With 30 items this fires at position 25 or later. There is no user-drag check,
                // so flings and repeated idles near the end can each call onLoadMore.
                if (mCurrentItemPosition >= itemCount-5) {
                    onLoadMore();
                }
            }
        }
    }

    public abstract void onLoadMore();

    public abstract void closeKeyBoard();

    public abstract void hideSnackBar();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.d(TAG, "onScrolled: dx = " + dx + " dy = " + dy);
        isSlidingUpward = dy > 0;
    }
}
