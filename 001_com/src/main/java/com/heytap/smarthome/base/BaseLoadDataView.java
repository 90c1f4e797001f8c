package com.heytap.smarthome.base;

import android.content.Context;

public class BaseLoadDataView<T> implements LoadDataView<T> {
    @Override
    public void renderView(T t) {

    }

    @Override
    public void showNoData(T t) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showRetry(Integer errorCode) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    public void renderView(T t, int downDataCount, Object o) {

    }

    public void renderView(T t, String str, String str2) {

    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener mReQueryDataListener) {

    }

    @Override
    public void showError(String errorMsg, boolean isFlag) {

    }

    @Override
    public void showRetry(Integer errorCode, boolean isFlag) {

    }
}
