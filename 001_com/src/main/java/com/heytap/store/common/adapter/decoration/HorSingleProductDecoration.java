/*
 * Adds top spacing between rows of a RecyclerView. The first item by layout position gets
 * dip2px(0) and every later item gets dip2px(6).
 */
package com.heytap.store.common.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.DisplayUtil;

public class HorSingleProductDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Layout position is used, so the first item gets no top offset even while it is being
        // laid out.
        int itemPos = parent.getChildLayoutPosition(view);

        if (itemPos == 0) {
            outRect.top = DisplayUtil.dip2px(0);
        } else {
            outRect.top = DisplayUtil.dip2px(6);
        }
    }
}
