package com.heytap.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A container whose content can be refreshed; the page starts and ends the refresh. */
public class RefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh as a pull would: the listener hears it. */
    public void autoRefresh() {
        // The flag is set before the listener runs, so isRefreshing() is already true inside
        // onRefresh().
        refreshing = true;
        if (listener != null) listener.onRefresh();
    }

    public void setRefreshing(boolean refreshing) {
        // Nothing in this class clears the flag, so the page must call setRefreshing(false) to end
        // a refresh.
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
