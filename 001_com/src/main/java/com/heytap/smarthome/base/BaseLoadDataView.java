/*
 * Gives empty defaults for every LoadDataView call, with getContext returning null, so a subclass
 * overrides only the states it shows. Its one piece of logic, showFailure, turns a failure code
 * into either a retry or a render call.
 */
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

    /** A failed request: the home or object is gone (999801, 9998, 9997) asks for a retry, else no data. */
    public void showFailure(T t, int code, Object failedReason) {
        // Only these three codes reach showRetry; every other code, 0 included, goes to renderView
        // with the same item, and failedReason is never read.
        if (code == 999801 || code == 9998 || code == 9997) {
            showRetry(code);
        } else {
            renderView(t);
        }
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
