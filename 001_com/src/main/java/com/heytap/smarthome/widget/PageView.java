package com.heytap.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.smarthome.basic.R;
import com.heytap.smarthome.widget.base.ILoadView;

/**
 * A page of four states as children of one frame: the content, loading, no data and load error; one shows at a
 * time. The indices are those of the children (-1 while a state has no view yet).
 */
public class PageView extends FrameLayout implements ILoadView {
    protected int mIndexContent = -1;
    protected int mIndexLoading = -1;
    protected int mIndexNoData = -1;
    protected int mIndexLoadError = -1;
    private int mLoadViewMarginTop;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removing the old child moves every later child down one place, so all four indices are
     * shifted to keep pointing at their views.
     */
    private int put(int oldIndex, View view, FrameLayout.LayoutParams params) {
        if (oldIndex != -1) {
            removeViewAt(oldIndex);
            mIndexContent = shift(mIndexContent, oldIndex);
            mIndexLoading = shift(mIndexLoading, oldIndex);
            mIndexNoData = shift(mIndexNoData, oldIndex);
            mIndexLoadError = shift(mIndexLoadError, oldIndex);
        }
        // Without params, the view fills the whole frame.
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The new view goes last, and its index is read back rather than assumed.
        addView(view, params);
        return indexOfChild(view);
    }

    /**
     * For example, removing child 1 from content 0, loading 1 and no data 2 gives loading -1, no
     * data 1, and content still 0.
     */
    private static int shift(int index, int removed) {
        return index == removed ? -1 : index > removed ? index - 1 : index;
    }

    private View inflate(int layoutId) {
        // Inflated without a parent, so the given params, or match_parent, decide its size.
        return View.inflate(getContext(), layoutId, null);
    }

    public void setContentView(View content, FrameLayout.LayoutParams params) {
        mIndexContent = put(mIndexContent, content, params);
    }

    public void setContentView(int layoutId, FrameLayout.LayoutParams params) {
        setContentView(inflate(layoutId), params);
    }

    public void setLoadingView(View loadingView, FrameLayout.LayoutParams params) {
        mIndexLoading = put(mIndexLoading, loadingView, marginTop(params));
    }

    public void setLoadingView(int layoutId, FrameLayout.LayoutParams params) {
        setLoadingView(inflate(layoutId), params);
    }

    public void setNoDataView(View noDataView, FrameLayout.LayoutParams params) {
        mIndexNoData = put(mIndexNoData, noDataView, marginTop(params));
    }

    public void setNoDataView(int layoutId, FrameLayout.LayoutParams params) {
        setNoDataView(inflate(layoutId), params);
    }

    public void setLoadErrorView(View loadErrorView, FrameLayout.LayoutParams params) {
        mIndexLoadError = put(mIndexLoadError, loadErrorView, marginTop(params));
    }

    public void setLoadErrorView(int layoutId, FrameLayout.LayoutParams params) {
        setLoadErrorView(inflate(layoutId), params);
    }

    /**
     * The margin is written into the caller's params; with null, the default match_parent params
     * get no margin. setLoadViewMarginTop must come before the view is set for it to apply.
     */
    private FrameLayout.LayoutParams marginTop(FrameLayout.LayoutParams params) {
        if (params != null) {
            params.topMargin = mLoadViewMarginTop;
        }
        return params;
    }

    @Override
    public void setLoadViewMarginTop(int marginTop) {
        mLoadViewMarginTop = marginTop;
    }

    /**
     * An index of -1 matches no child, so every child is hidden.
     */
    private void show(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    @Override
    public void showContentView(boolean animate) {
        show(mIndexContent);
    }

    @Override
    public void showLoadingView() {
        show(mIndexLoading);
    }

    @Override
    public void showNoData() {
        show(mIndexNoData);
    }

    public void showNoData(String message) {
        show(mIndexNoData);
    }

    @Override
    public void showLoadErrorView(String content, int errorCode, boolean needRetry) {
        showLoadErrorView(content, errorCode, needRetry, true);
    }

    public void showLoadErrorView(String content, int errorCode, boolean needRetry, boolean isNetWorkException) {
        show(mIndexLoadError);
    }

    protected String getNetworkUnconnectedDes() {
        return getResources().getString(R.string.load_tips_network_unconnect);
    }

    @Override
    public View getView() {
        return this;
    }
}
