package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** NearX list: a RecyclerView whose over-scroll glow can be switched off. */
public class NearRecyclerView extends RecyclerView {
    private boolean mOverScrollEnable = true;
    private int mHorizontalItemAlign;

    public NearRecyclerView(Context context) {
        super(context);
    }

    public NearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverScrollEnable(boolean enable) {
        mOverScrollEnable = enable;
        // ALWAYS when enabled, so the glow shows even when the content fits.
        setOverScrollMode(enable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    /**
     * Reports only the last setOverScrollEnable call, not a mode set by style.
     */
    public boolean isOverScrollEnable() {
        return mOverScrollEnable;
    }

    public void setHorizontalItemAlign(int align) {
        mHorizontalItemAlign = align;
    }
}
