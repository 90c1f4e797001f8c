/*
 * Pages through a home's remaining device list with NetHelper.getRemainList and pushes each result
 * into a LoadDataViewWithFooter. The shared state is pageIndex (starts at 1 and grows after each
 * successful response), endReached (taken from response.isEnd), loading, and detached. setView
 * must come before loadDevices, which stores homeId and requests the current page. The listener
 * picks full-screen UI (loading, no data, retry, error) for page 1 and footer UI for later pages.
 * A failure installs a retry handler that restarts from page 1.
 */
package com.heytap.smarthome.ui.auth.presenter;

import com.heytap.iot.smarthome.server.service.bo.group.RemainListResponse;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.domain.net.NetHelper;

public class BindAccountFinishPresenter {
    private static final String logTag = "PendingDevicePresenter";

    protected LoadDataViewWithFooter<RemainListResponse> view;

    private boolean loading = false;
    private boolean detached = false;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean endReached;
    private String homeId;


    /**
     * Both request paths share this one listener. Once detach has run, responses return early
     * without touching the view, and loading stays true.
     */
    private TransactionUIListener<RemainListResponse> listener = new TransactionUIListener<RemainListResponse>() {
        @Override
        protected void onTransactionSuccessUI(int type, int id, int code, RemainListResponse response) {
            if (detached) {
                return;
            }
            super.onTransactionSuccessUI(type, id, code, response);
            setLoading(false);
            // Only page 1 uses the full-screen loading state; later pages show progress in the
            // footer.
            if (pageIndex == 1) {
                view.hideLoading();
            }
            // A page counts as data only when it has devices and a non-empty allIds. Otherwise
            // page 1 shows the empty view and later pages end the footer. endReached is not
            // updated on that path.
            if (response != null && response.getDevices() != null && response.getDevices().size() > 0
                    && response.getAllIds().size() > 0) {

                endReached = response.isEnd();

                if (ListUtils.isNotEmpty(response.getDevices())) {
                    view.renderView(response);
                }

                if (endReached) {
                    view.showNoMoreLoading();
                } else {
                    view.showMoreLoading();
                }

            } else {
                if (pageIndex == 1) {
                    view.showNoData(response);
                } else {
                    view.showNoMoreLoading();
                }
            }
            // Advances after every success, empty pages included. For example, page 1 returning 10
            // devices with isEnd false leaves pageIndex at 2, so the next loadDevices asks for
            // page 2 behind a footer spinner.
            pageIndex++;

        }

        @Override
        protected void onTransactionFailedUI(int i, int i1, int error, Object object) {
            if (detached) {
                return;
            }
            super.onTransactionFailedUI(i, i1, error, object);
            setLoading(false);

            // An Integer payload is taken as the error code for the retry UI.
            if (object instanceof Integer) {

                if (pageIndex == 1) {
                    view.showRetry((Integer) object);
                } else {
                    view.showRetryMoreLoading((Integer) object);
                }

            } else if (view != null) {


                // These three codes get the same retry UI as an Integer payload; any other code
                // shows the generic page_view_error text.
                if (error == 3158 || error == 999801 || error == 9998) {

                    if (pageIndex == 1) {
                        view.showRetry(error);
                    } else {
                        view.showRetryMoreLoading(error);
                    }
                } else {
                    if (pageIndex == 1) {
                        view.showError(view.getContext().getString(R.string.page_view_error));
                    } else {
                        view.showRetryMoreLoading(view.getContext().getString(R.string.page_view_error));
                    }
                }

            }
            // The handler is set again on every failure. It resets paging to page 1, clears
            // endReached and reloads with the stored homeId.
            view.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void onClickReQueryData() {
                    pageIndex = 1;
                    endReached = false;
                    requestData();
                }
            });

        }
    };

    /**
     * Called only from the retry handler, after pageIndex has been reset to 1, so it always shows
     * the full-screen loading state.
     */
    private void requestData() {
        setLoading(true);
        view.showLoading();
        NetHelper.getInstance().getRemainList(homeId, pageIndex, pageSize, listener);
    }

    public void detach() {
        this.detached = true;
    }

    public void setView(LoadDataViewWithFooter<RemainListResponse> view) {
        this.view = view;
    }

    public void loadDevices(String homeId) {

        this.homeId = homeId;
        // Once the last page has arrived, calls end here without a network request, though homeId
        // is still replaced.
        if (endReached) {
            view.showNoMoreLoading();
            return;
        }
        setLoading(true);

        if (pageIndex == 1) {
            view.showLoading();
        } else {
            view.showMoreLoading();
        }
        NetHelper.getInstance().getRemainList(homeId, pageIndex, pageSize, listener);

    }

    /**
     * True from the start of a request until either callback runs.
     */
    public boolean isLoading() {
        return this.loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
