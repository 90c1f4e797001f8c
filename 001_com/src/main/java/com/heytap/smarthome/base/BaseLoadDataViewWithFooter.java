package com.heytap.smarthome.base;

import android.content.Context;

/**
 * Gives empty defaults for both the LoadDataView calls and the footer calls of
 * LoadDataViewWithFooter. It overrides again, as no-ops, each method BaseLoadDataView already left
 * empty.
 */
public class BaseLoadDataViewWithFooter<T> extends BaseLoadDataView<T> implements LoadDataViewWithFooter<T> {

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void renderView(T item) {

    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener mReQueryDataListener) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNoData(T item) {

    }

    /**
     * Because this and renderView(T) are both empty, the inherited showFailure has no visible
     * effect in this class unless a subclass overrides one of them.
     */
    @Override
    public void showRetry(Integer errorCode) {

    }

    @Override
    public void renderView(T item, int downDataCount, Object o) {

    }

    @Override
    public void showError(String errorMsg, boolean isFlag) {

    }

    @Override
    public void showRetry(Integer errorCode, boolean isFlag) {

    }

    /**
     * The five footer calls from here on have empty bodies too; a subclass overrides them to show
     * the footer state.
     */
    @Override
    public void showMoreLoading() {

    }

    @Override
    public void hideMoreLoading() {

    }

    @Override
    public void showRetryMoreLoading(String errorMsg) {

    }

    @Override
    public void showRetryMoreLoading(Integer errorCode) {

    }

    @Override
    public void showNoMoreLoading() {

    }

    @Override
    public void renderViewRefresh(T item) {

    }
}
