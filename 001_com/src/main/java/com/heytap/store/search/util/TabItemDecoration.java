/*
 * Sets per-item spacing for a RecyclerView. Every child gets the stored top, left, bottom and
 * right values, each passed through DisplayUtil.dip2px. Under a StaggeredGridLayoutManager, the
 * items at positions 0 and 1 get a fixed top of 12 instead.
 */
package com.heytap.store.search.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.util.DisplayUtil;

/**
 * recyclerview的子项间距
 *
 */

public class TabItemDecoration extends RecyclerView.ItemDecoration {
    private int offsets = 0;
    private int topOffsets = 0;
    private int leftOffsets = 0;
    private int bottomOffsets = 0;
    private int rightOffsets = 0;

    /**
     * Default spacing is 5 on all four sides.
     */
    public TabItemDecoration() {
        offsets = 5;
        topOffsets = 5;
        leftOffsets = 5;
        bottomOffsets = 5;
        rightOffsets = 5;
    }

    public TabItemDecoration(int offsets) {
        this.offsets = offsets;
        this.topOffsets = offsets;
        this.leftOffsets = offsets;
        this.bottomOffsets = offsets;
        this.rightOffsets = offsets;
    }

    /**
     * Left and right stay at their field default of 0, so this form spaces items only vertically.
     */
    public TabItemDecoration(int top, int bottom) {
        this.topOffsets = top;
        this.bottomOffsets = bottom;
    }

    public TabItemDecoration(int top, int left, int bottom, int right) {
        this.topOffsets = top;
        this.leftOffsets = left;
        this.bottomOffsets = bottom;
        this.rightOffsets = right;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        outRect.top = DisplayUtil.dip2px(ContextGetter.getContext(), topOffsets);
        outRect.left = DisplayUtil.dip2px(ContextGetter.getContext(), leftOffsets);
        outRect.bottom = DisplayUtil.dip2px(ContextGetter.getContext(), bottomOffsets);
        outRect.right = DisplayUtil.dip2px(ContextGetter.getContext(), rightOffsets);
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            //瀑布流布局，解决第一个和第二个的边距问题
            int[] firstPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int position = layoutManager.getPosition(view);
            // Only positions 0 and 1 get the fixed top of 12, whatever topOffsets is. With the
            // default 5, items 0 and 1 get 12 and item 2 gets 5.
            if (position == 0) {
                outRect.top = DisplayUtil.dip2px(ContextGetter.getContext(), 12);
            } else if (position == 1) {
                outRect.top = DisplayUtil.dip2px(ContextGetter.getContext(), 12);
            }

        }
    }
}
