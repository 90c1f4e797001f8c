package com.heytap.smarthome.base;

public interface LoadDataViewWithFooter<T> extends LoadDataView<T> {

    void renderViewRefresh(T t);

    void showMoreLoading();

    void hideMoreLoading();

    void showRetryMoreLoading(Integer id);

    void showRetryMoreLoading(String errorMessage);

    void showNoMoreLoading();

}
