/*
 * Extends the page states with a refresh render and load-more footer states: loading, hidden,
 * retry by id or by message, and no more data. Every default method is an alias for one abstract
 * footer method, so implementers need only the abstract ones. Overriding an alias changes the
 * behavior under that name alone.
 */
package com.heytap.smarthome.base;

public interface LoadDataViewWithFooter<T> extends LoadDataView<T> {

    void renderViewRefresh(T t);

    void showMoreLoading();

    void hideMoreLoading();

    void showRetryMoreLoading(Integer id);

    void showRetryMoreLoading(String errorMessage);

    void showNoMoreLoading();

    // The footer states under the names some presenters call them by.
    default void showFooterLoading() {
        showMoreLoading();
    }

    default void showLoadMoreFooter() {
        showMoreLoading();
    }

    default void showFooterNoMore() {
        showNoMoreLoading();
    }

    default void showNoMoreFooter() {
        showNoMoreLoading();
    }

    default void showFooterError(Integer id) {
        showRetryMoreLoading(id);
    }

    default void showFooterRetry(Integer id) {
        showRetryMoreLoading(id);
    }

    default void showFooterError(String errorMessage) {
        showRetryMoreLoading(errorMessage);
    }

    default void showFooterErrorMessage(String errorMessage) {
        showRetryMoreLoading(errorMessage);
    }

}
