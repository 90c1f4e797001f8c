/*
 * Item decoration that adds spacing around RecyclerView items; the pattern depends on the
 * isHorizontal flag. With 0, items get left and right gaps, and the first item gets a fixed 16 dip
 * left inset. With any other value, each item only gets space below it.
 */
package com.heytap.store.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private int space;
    private int isHorizontal;

    public RecyclerViewDivider(int isHorizontal, int space) {
        this.space = space;
        this.isHorizontal = isHorizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        // With space 8, position 0 gets left dip2px(16) and right 8, and each later item gets left
        // 8 and right 8, so adjacent items sit 16 pixels apart.
        if (isHorizontal == 0) {
            outRect.bottom = 0;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = DisplayUtil.dip2px(16);
            } else {
                outRect.left = space;
            }
            outRect.right = space;
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;
        }
    }
}
