package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** List of sections (country groups) whose adapter marks the section header types that stay pinned on top. */
public class PinnedSectionListView extends ListView {

    /** An adapter that tells which view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * True for view types that are section headers; other types scroll as normal rows.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Both flags start on. The setters only store the flag and call invalidate to request a
     * redraw.
     */
    private boolean mPinnedSectionEnable = true;
    private boolean mShadowVisible = true;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    public boolean isShadowVisible() {
        return mShadowVisible;
    }

    public void setPinnedSectionEnable(boolean enable) {
        mPinnedSectionEnable = enable;
        invalidate();
    }

    public boolean isPinnedSectionEnable() {
        return mPinnedSectionEnable;
    }
}
