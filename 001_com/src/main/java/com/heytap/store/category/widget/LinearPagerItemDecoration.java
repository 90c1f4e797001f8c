/*
 * Adds a 6dp top gap above every RecyclerView item except the first adapter position, giving an
 * even vertical spacing with no gap at the top.
 */
package com.heytap.store.category.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.DisplayUtil;

public class LinearPagerItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);

        // getChildAdapterPosition returns -1 (NO_POSITION) for a view without a current adapter
        // position, and that case falls to the else branch and also gets 6dp.
        if (itemPosition == 0) {
            outRect.top = 0;
        } else {
            outRect.top = DisplayUtil.dip2px(parent.getContext(), 6);
        }
    }
}
