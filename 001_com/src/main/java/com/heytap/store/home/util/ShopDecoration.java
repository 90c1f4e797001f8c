/*
 * Adds spacing to RecyclerView items and converts the dp count to pixels through DisplayUtil. In
 * top mode every item except the first gets a top gap; otherwise only the last item gets a bottom
 * gap.
 */
package com.heytap.store.home.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.DisplayUtil;

public class ShopDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing = 0;
    private int bottomSpacing = 0;
    /**
     * When true, getItemOffsets applies topSpacing and ignores bottomSpacing; when false, it
     * applies only bottomSpacing.
     */
    private boolean applyTopOffset;

    public ShopDecoration() {
    }

    public ShopDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    public ShopDecoration(int num, boolean applyTopOffset) {
        this.topSpacing = num;
        this.applyTopOffset = applyTopOffset;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        // 先判断顶部间距 否则底部
        if (applyTopOffset) {
            if (itemPosition == 0) {
                return;
            }
            outRect.top = DisplayUtil.dip2px(parent.getContext(), topSpacing);
        } else {
            // Turns the zero-based position into a one-based count, so only the last item matches
            // getItemCount. For example, position 4 becomes 5 in a list of 5 items.
            itemPosition++;
            if (parent.getAdapter().getItemCount() == itemPosition) {
                outRect.bottom = DisplayUtil.dip2px(parent.getContext(), bottomSpacing);
            }
        }

    }
}
