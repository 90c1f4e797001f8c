/*
 * Adds vertical direction checks to RecyclerView using View.canScrollVertically. The no-argument
 * forms test this list and the one-argument forms test any view; the nested-scroll lists use these
 * checks to decide which list moves.
 */
package com.heytap.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 增强recyclerview
 */
public class EnhanceRecyclerView extends RecyclerView {
    public EnhanceRecyclerView(@NonNull Context context) {
        super(context);
    }
    public EnhanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public EnhanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public boolean canScrollDown(){
        return canScrollDown(this);
    }

    public boolean canScrollUp(){
        return canScrollUp(this);
    }

    /**
     * Returns true while the view can still move in the negative direction, meaning content above
     * the visible area is hidden; canScrollUp tests the positive direction.
     */
    public boolean canScrollDown(View view){
        return view.canScrollVertically(-1);
    }

    public boolean canScrollUp( View view){
        return view.canScrollVertically(1);
    }
}
