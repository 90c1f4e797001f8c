/*
 * Abstract fragment that wraps a subclass's content view in an ILoadView and maps each
 * LoadDataView call onto it. Loading shows the loading view, hideLoading shows the content, and
 * errors, retries and no-data show the matching pages. onCreate makes the window draw under a
 * transparent status bar and keeps the arguments, and onCreateView builds the wrapper once and
 * returns it.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.heytap.smarthome.widget.DynamicInflateLoadView;
import com.heytap.smarthome.widget.base.ILoadView;

public abstract class BaseLoadingFragment<T> extends BaseFragment implements LoadDataView<T> {


    /**
     * Created only on the first onCreateView and kept afterward; the show methods do nothing while
     * it is still null.
     */
    protected ILoadView mLoadingView;

    protected Bundle mBundle;

    public abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected ILoadView getLoadView(){
        return new DynamicInflateLoadView(getActivity());
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.showContentView(true);
        }
    }

    @Override
    public Context getContext() {
        if (mContext == null) {
            mContext = getActivity();
        }
        return mContext;
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener mReQueryDataListener) {

    }

    @Override
    public void showError(String errorMsg, boolean isUseSumber) {
        showError(errorMsg);
    }

    @Override
    public void showRetry(Integer errorCode, boolean isUseSumber) {
        showRetry(errorCode);
    }

    @Override
    public void showError(String errorMsg) {
        if (mLoadingView != null) {
            mLoadingView.showLoadErrorView(errorMsg, -1, true);
        }
    }

    @Override
    public void showRetry(Integer errorCode) {
        if (mLoadingView != null) {
            // A null errorCode becomes -1, the same code showError sends, which also avoids
            // unboxing null.
            mLoadingView.showLoadErrorView(null, errorCode != null ? errorCode : -1, true);
        }
    }

    @Override
    public void showNoData(T t) {
        if (mLoadingView != null) {
            mLoadingView.showNoData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window showStatsBarWindow = getActivity().getWindow();
        showStatsBarWindow.getDecorView().setSystemUiVisibility(showStatsBarWindow.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getActivity().getWindow().getDecorView().requestLayout();
        // Color 0 is fully transparent ARGB, so with the layout-fullscreen flag set above the
        // content shows behind the status bar.
        getActivity().getWindow().setStatusBarColor(0);

        mBundle = getArguments();
        // After onCreate mBundle is never null, so subclasses may read it without checking.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLoadingView == null) {
            View contentView = initContentView(inflater, container, savedInstanceState);
            // The content is inflated before the wrapper exists, and the top margin is set before
            // the content is attached to it.
            mLoadingView = getLoadView();
            mLoadingView.setLoadViewMarginTop(initLoadViewMarginTop());
            mLoadingView.setContentView(contentView, null);
        }
        return mLoadingView.getView();
    }

    protected int initLoadViewMarginTop(){
        return 0;
    }
}
