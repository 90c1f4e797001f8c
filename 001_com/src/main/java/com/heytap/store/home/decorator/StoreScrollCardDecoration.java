/*
 * Spaces cards in a horizontal RecyclerView. Every item except the first gets a left gap of mEdge
 * dp converted to pixels. With endEdge set, the last item also gets that gap on its right.
 */
package com.heytap.store.home.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.DisplayUtil;

public class StoreScrollCardDecoration extends RecyclerView.ItemDecoration {
    final float mEdge;
    boolean endEdge;
    
    public StoreScrollCardDecoration() {
        // The default is -8 dp; a negative offset makes each card overlap its left neighbour.
        mEdge = -8f;
    }
    
    public StoreScrollCardDecoration(float edge) {
        mEdge = edge;
    }
    
    public StoreScrollCardDecoration(float edge, boolean end) {
        mEdge = edge;
        endEdge = end;
    }
    
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent == null) {
            return;
        }
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = 0;
        } else {
            outRect.left = DisplayUtil.dip2px(mEdge);
        }
        // Example: with 5 items the last has position 4, and 4 + 1 equals the item count.
        if (endEdge && parent.getAdapter().getItemCount() == pos + 1) {
            outRect.right = DisplayUtil.dip2px(mEdge);
        }
    }
}
