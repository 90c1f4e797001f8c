/*
 * Runs one HTTP request at a time for a view and routes the result back to it. requestData sets a
 * loading flag that blocks further calls until a default listener callback clears it. For non-POST
 * requests it first asks HasCachePresenter whether NetHelper holds a cached copy, and shows the
 * loading view only when there is none. POST requests always show the loading view. The inner
 * listener is created lazily and then reused; it drops results once onDestroy has run, and
 * otherwise renders the response or reports the error to the view.
 */
package com.heytap.smarthome.base;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.TransactionBo;
import com.heytap.smarthome.domain.net.listener.GetCacheListener;
import com.heytap.smarthome.domain.net.local.HasCachePresenter;
import com.heytap.smarthome.util.HttpRequestUtil;

public class RequestHttpDataPresenter<T extends BaseResponse> {
    /**
     * Set true when a request starts and cleared only by the default listener callbacks,
     * resetStatus or a subclass calling updateLoadingStatus, so with a custom listener nothing in
     * this class clears it.
     */
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    protected LoadDataView<T> mDataView;
    private HasCachePresenter mHasCachePresenter;
    protected TransactionUIListener mListener;

    public RequestHttpDataPresenter(LoadDataView<T> loadDataView) {
        this.mDataView = loadDataView;
        this.mHasCachePresenter = new HasCachePresenter();
    }

    public LoadDataView<T> getDataView() {
        return this.mDataView;
    }

    public boolean isDestroy() {
        return this.mIsDestroy;
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    /**
     * Marks the presenter destroyed so the default listener ignores later results; mIsLoading is
     * left as it is, so resetStatus is needed before this presenter can request again.
     */
    public void onDestroy() {
        this.mIsDestroy = true;
        this.mHasCachePresenter.onDestroy();
    }

    public void requestData(final TransactionBo transactionBo, final Class<T> cls) {
        // A call made while a request is in flight is dropped without any callback.
        if (!isLoading()) {
            updateLoadingStatus(true);
            if (!transactionBo.isPostRequestType()) {
                // Only show the loading view when no cached data is available
                this.mHasCachePresenter.hasCache(new GetCacheListener() {

                    @Override
                    public boolean getHasCache() {
                        return NetHelper.getInstance().hasCache(transactionBo);
                    }

                    @Override
                    public void onHasCache(boolean hasCache) {
                        if (!hasCache && RequestHttpDataPresenter.this.mDataView != null) {
                            RequestHttpDataPresenter.this.mDataView.showLoading();
                        }
                        // The default listener is built at most once and shared by every later
                        // request, POST or not.
                        if (RequestHttpDataPresenter.this.mListener == null) {
                            RequestHttpDataPresenter requestHttpDataPresenter = RequestHttpDataPresenter.this;
                            requestHttpDataPresenter.mListener = new DefaultTransactionUIListener();
                        }
                        // The request is sent whether or not a cache exists; the cache check only
                        // decides whether the loading view appears.
                        NetHelper.getInstance().requestRemoteHttpData(RequestHttpDataPresenter.this.mListener, transactionBo, cls);
                    }
                });
                return;
            }
            // POST requests skip the cache check and always show the loading view.
            if (this.mDataView != null) {
                this.mDataView.showLoading();
            }
            if (this.mListener == null) {
                this.mListener = new DefaultTransactionUIListener();
            }
            NetHelper.getInstance().requestRemoteHttpData(this.mListener, transactionBo, cls);
        }
    }

    /**
     * Clears both flags, letting a destroyed or stuck presenter issue requests again.
     */
    public void resetStatus() {
        this.mIsDestroy = false;
        this.mIsLoading = false;
    }

    public void setDataView(LoadDataView<T> loadDataView) {
        this.mDataView = loadDataView;
    }

    /**
     * A listener set here replaces the default one, so clearing the loading flag and updating the
     * view become its job.
     */
    public void setTransactionUIListener(TransactionUIListener transactionUIListener) {
        this.mListener = transactionUIListener;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    class DefaultTransactionUIListener extends TransactionUIListener<T> {

        @Override
        protected void onTransactionFailedUI(int type, int id, int code, Object result) {
            if (!RequestHttpDataPresenter.this.mIsDestroy) {
                super.onTransactionFailedUI(type, id, code, result);
                RequestHttpDataPresenter.this.updateLoadingStatus(false);
                if (RequestHttpDataPresenter.this.mDataView != null) {
                    // Views of type BaseLoadDataView get the raw code and result through
                    // renderView with a null response; other views get a toast text derived from
                    // code and result through showError.
                    if (RequestHttpDataPresenter.this.mDataView instanceof BaseLoadDataView) {
                        ((BaseLoadDataView) RequestHttpDataPresenter.this.mDataView).renderView(null, code, result);
                        return;
                    }
                    RequestHttpDataPresenter.this.mDataView.showError(HttpRequestUtil.getToastErrorFromResponseCode(code, result, null));
                }
            }
        }

        @Override
        protected void onTransactionSuccessUI(int type, int id, int code, T response) {
            if (!RequestHttpDataPresenter.this.mIsDestroy) {
                super.onTransactionSuccessUI(type, id, code, response);
                RequestHttpDataPresenter.this.updateLoadingStatus(false);
                if (RequestHttpDataPresenter.this.mDataView != null) {
                    RequestHttpDataPresenter.this.mDataView.hideLoading();
                    RequestHttpDataPresenter.this.mDataView.renderView(response);
                }
            }
        }
    }
}
