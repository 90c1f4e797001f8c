/*
 * Fragment base that implements LoadDataView by passing every state change straight to
 * mLoadAndEmptyView. renderView shows the content view and showNoData shows the no-data page.
 */
package com.heytap.smarthome.base;

public class BaseLoadDataViewFragment<T> extends BaseFragment implements LoadDataView<T> {
    private static final String TAG = "BaseLoadDataViewFragment";
    /**
     * Every method dereferences this without a null check, so a subclass must assign it before the
     * first load-state call, or that call throws NullPointerException.
     */
    protected LoadAndEmptyView mLoadAndEmptyView;

    @Override
    public void renderView(T item) {
        mLoadAndEmptyView.showContentView();
    }


    @Override
    public void showNoData(T item) {
        mLoadAndEmptyView.showNodataPage();
    }


    @Override
    public void showError(String errorMsg) {
        mLoadAndEmptyView.showError(errorMsg);
    }

    @Override
    public void showLoading() {
        mLoadAndEmptyView.showLoading();
    }

    @Override
    public void showRetry(Integer errorCode) {
        mLoadAndEmptyView.showRetry(errorCode);
    }

    @Override
    public void hideLoading() {
        mLoadAndEmptyView.hideLoading();
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener mReQueryDataListener) {
        mLoadAndEmptyView.setReQueryDataListener(mReQueryDataListener);
    }

    /**
     * The flag is ignored; both overloads that take it behave like their one-argument forms.
     */
    @Override
    public void showError(String errorMsg, boolean isMutil) {
        mLoadAndEmptyView.showError(errorMsg);
    }


    @Override
    public void showRetry(Integer errorCode, boolean isMutil) {
        mLoadAndEmptyView.showRetry(errorCode);
    }

}
