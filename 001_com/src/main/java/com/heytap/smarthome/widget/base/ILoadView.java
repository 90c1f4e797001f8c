package com.heytap.smarthome.widget.base;

import android.view.View;
import android.widget.FrameLayout;

/** A page that shows its content, or loading, no data or a load error in its place. */
public interface ILoadView {
    void setContentView(View content, FrameLayout.LayoutParams params);

    /**
     * In PageView this margin goes to the loading, no data and load error views as they are set.
     */
    void setLoadViewMarginTop(int marginTop);

    void showContentView(boolean animate);

    void showLoadingView();

    void showNoData();

    void showLoadErrorView(String content, int errorCode, boolean needRetry);

    /**
     * PageView returns itself.
     */
    View getView();
}
