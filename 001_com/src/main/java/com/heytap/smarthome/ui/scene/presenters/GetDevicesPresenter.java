/*
 * Loads the device list from the server page by page and hands the growing list to a LoadDataView.
 * loadNextPage raises a loading flag and asks NetHelper for the current page. The shared
 * transactionListener then clears the flag, advances mPage, reports whether the server marked the
 * list as ended, appends the page body to mDevices and renders the whole accumulated list.
 * setDataView must run before any load, because it creates the list that responses append to.
 * After detach, responses that arrive later are ignored.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class GetDevicesPresenter {
    /**
     * View that receives loading state, error messages and the accumulated list; it is set through
     * setDataView.
     */
    protected com.heytap.smarthome.base.LoadDataView<List<DeviceDetailBo>> mDataView;
    /**
     * Devices from every page loaded so far; setDataView replaces it with a new empty list each
     * time it runs.
     */
    private ArrayList<DeviceDetailBo> mDevices;
    /**
     * Guards loadNextPage so only one request is outstanding; it is set before the request and
     * cleared in either callback.
     */
    private boolean mLoading = false;
    private boolean isDetach = false;
    /**
     * Next page number to request, starting at 1.
     */
    private int mPage = 1;
    private PageToEndListener mPageToEndListener;
    /**
     * One callback object serves every request, and each handler first checks isDetach so nothing
     * reaches the view after detach.
     */
    private TransactionUIListener<SceneResponse<List<DeviceDetailBo>>> transactionListener = new TransactionUIListener<SceneResponse<List<DeviceDetailBo>>>() {
        protected void onTransactionSuccessUI(int requestCode, int stCode, int respCode, SceneResponse<List<DeviceDetailBo>> response) {
            if (!GetDevicesPresenter.this.isDetach) {
                super.onTransactionSuccessUI(requestCode, stCode, respCode, response);
                // Advanced only on success: after page 2 succeeds, mPage becomes 3 and the next
                // loadNextPage asks for page 3.
                GetDevicesPresenter.this.mPage = GetDevicesPresenter.this.mPage + 1;
                GetDevicesPresenter.this.setLoading(false);
                if (GetDevicesPresenter.this.mDataView != null) {
                    GetDevicesPresenter.this.mDataView.hideLoading();
                }
                // A null response still clears loading and hides the spinner, but leaves the list
                // and the end flag untouched.
                if (response != null) {
                    if (GetDevicesPresenter.this.mPageToEndListener != null) {
                        GetDevicesPresenter.this.mPageToEndListener.onPageToEnd(response.isEnd());
                    }
                    if (response.getBody() != null) {
                        // A null body adds nothing, but the existing list is still rendered again
                        // below.
                        GetDevicesPresenter.this.mDevices.addAll(response.getBody());
                    }
                    GetDevicesPresenter.this.mDataView.renderView(GetDevicesPresenter.this.mDevices);
                }
            }
        }

        protected void onTransactionFailedUI(int requestCode, int stCode, int respCode, Object obj) {
            if (!GetDevicesPresenter.this.isDetach) {
                super.onTransactionFailedUI(requestCode, stCode, respCode, obj);
                GetDevicesPresenter.this.setLoading(false);
                if (GetDevicesPresenter.this.mDataView != null) {
                    GetDevicesPresenter.this.mDataView.showError(HttpRequestUtil.getErrorMessage(respCode, obj));
                }
                // Retry restarts from page 1 with an empty list, discarding pages already loaded
                // instead of repeating only the failed page.
                GetDevicesPresenter.this.mDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void reQueryData() {
                        GetDevicesPresenter.this.mPage = 1;
                        GetDevicesPresenter.this.mDevices.clear();
                        GetDevicesPresenter.this.loadNextPage();
                    }
                });
            }
        }
    };

    public void loadNextPage() {
        // A call made while a request is in flight is dropped, not queued.
        if (!isLoading()) {
            boolean z;
            setLoading(true);
            // Only the first page shows the full loading view; later pages load without it.
            if (this.mPage == 1) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                this.mDataView.showLoading();
            }
            NetHelper.getInstance().requestDevices(this.transactionListener, this.mPage);
        }
    }

    public void detach() {
        // Only sets the flag; the pending request is not cancelled, and its callbacks just return
        // early.
        this.isDetach = true;
    }

    public void setDataView(com.heytap.smarthome.base.LoadDataView<List<DeviceDetailBo>> loadDataView) {
        this.mDataView = loadDataView;
        this.mDevices = new ArrayList<>();
    }

    public void setPageToEndListener(PageToEndListener listener) {
        this.mPageToEndListener = listener;
    }

    public boolean isLoading() {
        return this.mLoading;
    }

    protected final void setLoading(boolean loading) {
        this.mLoading = loading;
    }
}
