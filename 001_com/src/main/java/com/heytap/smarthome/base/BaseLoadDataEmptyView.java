/*
 * Forwards load-state calls from a data loader to an optional LoadAndEmptyView, which is set
 * through the constructor or init, and does nothing while none is set. The no-data, one-argument
 * error and retry, loading, hide-loading and re-query listener calls are passed on. The render
 * methods and the flag overloads of error and retry do nothing, and getContext returns null.
 */
package com.heytap.smarthome.base;

import android.content.Context;

public class BaseLoadDataEmptyView<T> implements LoadDataView<T> {

    /**
     * Stays null when the no-argument constructor is used and init is never called; every
     * forwarding method checks for that.
     */
    private LoadAndEmptyView mLoadingView;

    public BaseLoadDataEmptyView() {
    }

    public BaseLoadDataEmptyView(LoadAndEmptyView loadingView) {
        this.mLoadingView = loadingView;
    }

    /**
     * Replaces any view set earlier, so later calls go to the new one.
     */
    public void init(LoadAndEmptyView loadingView) {
        this.mLoadingView = loadingView;
    }

    @Override
    public void renderView(T t) {

    }


    @Override
    public void showNoData(T t) {
        if (null != mLoadingView) {
            mLoadingView.showNodataPage();
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (null != mLoadingView) {
            mLoadingView.showError(errorMsg);
        }
    }

    @Override
    public void showRetry(Integer errorCode) {
        if (null != mLoadingView) {
            mLoadingView.showRetry(errorCode);
        }
    }

    @Override
    public void showLoading() {
        if (null != mLoadingView) {
            mLoadingView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (null != mLoadingView) {
            mLoadingView.hideLoading();
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    public void renderView(T t, int downDataCount) {

    }

    public void renderView(T t, String str, String str2) {

    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener mReQueryDataListener) {
        if (mLoadingView != null) {
            mLoadingView.setReQueryDataListener(mReQueryDataListener);
        }
    }

    @Override
    public void showError(String errorMsg, boolean isFlag) {

    }

    @Override
    public void showRetry(Integer errorCode, boolean isFlag) {

    }
}
