/*
 * Adds spacing between the cells of a two-column RecyclerView grid. Every item gets the gap above
 * it, items at even adapter positions get it on their right, and odd positions get it on their
 * left, so the two columns are one gap apart and the outer edges get none.
 */
package com.synerel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.tools.ui.DisplayUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 瀑布流中item之间的边框
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public Context context;

    public SpacingItemDecoration(Context context, int spacing) {
        this.context = context;
        // The spacing argument is in dp and is stored as pixels, so the field holds pixels after
        // construction.
        this.spacing = DisplayUtil.dp2px(context, spacing);
    }

    @Override
    public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
        outRect.top = spacing;
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            //偶数，即左
            outRect.left = 0;
            outRect.right = spacing;
        } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
            //奇数，即右
            outRect.left = spacing;
            outRect.right = 0;
        }
    }
}
