/*
 * Computes RecyclerView item offsets that spread a fixed gap evenly across the columns of a grid.
 * The column is the adapter position modulo spanCount. With includeEdge, the outer left, right,
 * top and bottom edges also get spacing. Without it, only the inner gaps are filled, and left and
 * right are swapped when the default locale is right-to-left.
 */
package com.heytap.smarthome.me.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * 网格布局边距
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    /**
     * 一行的网格数
     */
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, and column 2 gets 10 and 30, so each inner gap sums to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { //上边距
                outRect.top = spacing;
            }
            outRect.bottom = spacing; //下边距
        } else {
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                //rtl布局方式
                outRect.left = spacing - (column + 1) * spacing / spanCount;
                outRect.right = column * spacing / spanCount;
            } else {
                //ltr布局方式
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            // In this mode only rows after the first get a top gap, so the first row sits against
            // the top.
            if (position >= spanCount) {
                outRect.top = spacing; //上边距
            }
        }
    }
}
