/*
 * Pages through the pending devices of a home and drives a LoadDataViewWithFooter between its
 * loading, empty, list, footer and retry states. loadPendingDevices requests the current page
 * unless the last response said the list had ended. The first page uses the full-screen loader and
 * later pages use the footer spinner. The success callback renders rows or shows the empty state,
 * records isEnd and advances pageIndex. The failure callback shows a full-page retry or error on
 * page 1, or a footer retry on later pages, and installs a retry handler that restarts from page
 * 1. setView must be called before any load, since view is used without a null check on most
 * paths.
 */
package com.heytap.smarthome.ui.group.pendingdevice.presenter;

import com.heytap.iot.smarthome.server.service.bo.group.RemainListResponse;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataViewWithFooter;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.domain.net.NetHelper;

/**
 * @description: <待处理设备分页列表的数据展示presenter>
 */
public class PendingDevicePresenter {

    private static final String TAG = "PendingDevicePresenter";

    private boolean requesting = false;
    private boolean cancelled = false;
    /**
     * The 1-based page the next request asks for; it advances only on success, so a failed page is
     * requested again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String homeId;
    /**
     * Copied from the last non-empty response; once true, loadPendingDevices only shows the
     * no-more footer until a retry click clears it.
     */
    private boolean isEnd;
    protected LoadDataViewWithFooter<RemainListResponse> view;

    private TransactionUIListener<RemainListResponse> listener = new TransactionUIListener<RemainListResponse>() {
        @Override
        protected void onTransactionSuccessUI(int userId, int code, int errorCode, RemainListResponse result) {
            if (!cancelled) {
                super.onTransactionSuccessUI(userId, code, errorCode, result);
                setRequesting(false);
                if (pageIndex == 1) {
                    view.hideLoading();
                }
                // Any of these counts as no data: a null result, null or empty devices, or an
                // empty allIds list. Page 1 then shows the empty view with the response, and a
                // later page ends the footer.
                if (result == null || result.getDevices() == null || result.getDevices().size() <= 0 || result.getAllIds().size() <= 0) {
                    if (pageIndex == 1) {
                        view.showNoData(result);
                    } else {
                        view.showNoMoreLoading();
                    }
                } else {
                    // For example, page 2 returning devices with isEnd false renders them and
                    // shows the load-more footer, so scrolling can request page 3.
                    isEnd = result.isEnd();
                    if (ListUtils.isNotEmpty(result.getDevices())) {
                        view.renderView(result);
                    }
                    if (isEnd) {
                        view.showNoMoreLoading();
                    } else {
                        view.showMoreLoading();
                    }
                }
                // Runs after every accepted response, empty or not. A first load of page 1 leaves
                // pageIndex at 2, so the next loadPendingDevices call asks for page 2.
                pageIndex++;
            }
        }

        @Override
        protected void onTransactionFailedUI(int userId, int code, int errorCode, Object result) {
            if (!cancelled) {
                super.onTransactionFailedUI(userId, code, errorCode, result);
                setRequesting(false);
                // An Integer failure reason is itself used as the code shown in the retry view.
                if (result instanceof Integer) {
                    if (pageIndex == 1) {
                        view.showRetry((Integer) result);
                    } else {
                        view.showRetryMoreLoading((Integer) result);
                    }
                } else {
                    if (view != null) {
                        // these error codes offer a retry instead of a generic error
                        if (errorCode == 3158 ||
                                errorCode == 999801 ||errorCode == 9998) {
                            if (pageIndex == 1) {
                                view.showRetry(errorCode);
                            } else {
                                view.showRetryMoreLoading(errorCode);
                            }
                        } else {
                            if (pageIndex == 1) {
                                // Any other error code gets the generic page error text, shown
                                // full-page on page 1 or in the footer afterwards.
                                view.showError(view.getContext().getString(R.string.page_view_error));
                            } else {
                                view.showRetryMoreLoading(view.getContext().getString(R.string.page_view_error));
                            }
                        }
                    }
                }
                // Replaced on every failure. A click resets paging to page 1, clears isEnd and
                // reloads through requestPage.
                view.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void onClickReQueryData() {
                        pageIndex = 1;
                        isEnd = false;
                        requestPage();
                    }
                });
            }
        }
    };

    /**
     * Always shows the full-screen loader, which fits the only caller, a retry that has just reset
     * pageIndex to 1.
     */
    private void requestPage() {
        setRequesting(true);
        view.showLoading();
        NetHelper.getInstance().getRemainList(homeId, pageIndex, pageSize, listener);
    }

    public void cancel() {
        cancelled = true;
    }

    public void setView(LoadDataViewWithFooter<RemainListResponse> view) {
        this.view = view;
    }

    public void loadPendingDevices(String homeId) {
        this.homeId = homeId;
        // Once the list has ended, no request is sent and the requesting flag is left unchanged.
        if (isEnd) {
            view.showNoMoreLoading();
            return;
        }
        setRequesting(true);
        if (pageIndex == 1) {
            //加载普通loading
            view.showLoading();
        } else {
            //加载下一页loading
            view.showMoreLoading();
        }
        NetHelper.getInstance().getRemainList(homeId, pageIndex, pageSize, listener);
    }

    public boolean isRequesting() {
        return requesting;
    }

    protected final void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }
}
