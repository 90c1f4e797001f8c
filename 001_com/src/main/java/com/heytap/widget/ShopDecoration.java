/*
 * Adds spacing in dp around RecyclerView items and works in one of two modes. With isTop set,
 * every item except the first gets a top gap; otherwise only the last item gets a bottom gap. The
 * no-argument constructor uses the bottom mode with a zero gap.
 */
package com.heytap.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.DisplayUtil;

/**
 * recyclerView 间距
 */
public class ShopDecoration extends RecyclerView.ItemDecoration{

    private int top = 0;
    private int lastItemBottom = 0;
    private boolean isTop;


    public ShopDecoration() {
    }

    public ShopDecoration(int lastItemBottom) {
        this.lastItemBottom = lastItemBottom;
    }

    public ShopDecoration(int top, boolean isTop) {
        this.top = top;
        this.isTop = isTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        if (isTop) {
            if (position == 0) {
                return;
            }

            // The dp value is converted with DisplayUtil.dip2px each time offsets are measured.
            outRect.top = DisplayUtil.dip2px(parent.getContext(), top);
        } else {
            // The last item is the one at position itemCount - 1. For example, with 5 items,
            // position 4 gets the bottom gap.
            if (parent.getAdapter().getItemCount() == 1 + position) {
                outRect.bottom = DisplayUtil.dip2px(parent.getContext(),lastItemBottom);
            }
        }
    }
}
