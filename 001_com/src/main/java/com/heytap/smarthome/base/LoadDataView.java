package com.heytap.smarthome.base;

import android.content.Context;

/**
 * View side of a data load: loading, retry, error, empty and content states.
 */
public interface LoadDataView<T> {

    /**
     * show loading page
     */
    void showLoading();

    /**
     * hide loading page
     */
    void hideLoading();

    /**
     * show reload page
     */
    void showRetry(Integer id);

    /**
     * show error page
     */
    void showError(String errorMsg);

    /**
     * show no data page
     */
    void showNoData(T t);

    /**
     * load data complete and show ui
     *
     * @param t
     */
    void renderView(T t);

    /**
     * set reQueryDataListener
     *
     * @param reQueryDataListener
     */
    void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener);

    Context getContext();

    /**
     * show error page
     */
    default void showError(String errorMsg,boolean isNetError){
        showError(errorMsg);
    }

    /**
     * Same as above: isNetError is ignored unless this is overridden.
     */
    default void showRetry(Integer id,boolean isNetError){
        showRetry(id);
    }

}
