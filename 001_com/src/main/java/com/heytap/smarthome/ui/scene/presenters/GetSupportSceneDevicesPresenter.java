/*
 * Pages through the devices that can take part in scenes and feeds the growing list to a
 * LoadDataView. loadNextPage raises a loading flag and requests the current page through
 * NetHelper.requestSupportSceneDevices. The listener then clears the flag, moves mPage forward,
 * passes the server's end flag to the PageToEndListener, appends non-empty bodies to mDevices and
 * renders the full list. setDataView must come first, since it creates mDevices. Once detach is
 * called, late responses are ignored.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.domain.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class GetSupportSceneDevicesPresenter {
    /**
     * Target for loading state, errors and the rendered list.
     */
    protected com.heytap.smarthome.base.LoadDataView<List<DeviceDetailBo>> mDataView;
    /**
     * Accumulated devices across pages; setDataView replaces it with a new empty list.
     */
    private List<DeviceDetailBo> mDevices;
    /**
     * Prevents overlapping requests; it is true from loadNextPage until one of the callbacks runs.
     */
    private boolean mLoading = false;
    private PageToEndListener mPageToEndListener;
    private boolean isDetach = false;
    /**
     * Page to request next; it grows by one per successful response and returns to 1 only through
     * the retry listener.
     */
    private int mPage = 1;
    /**
     * Shared by all requests; both handlers return at once once detach has set isDetach.
     */
    private TransactionUIListener<SceneResponse<List<DeviceDetailBo>>> transactionListener = new TransactionUIListener<SceneResponse<List<DeviceDetailBo>>>() {
        protected void onTransactionSuccessUI(int requestCode, int stCode, int respCode, SceneResponse<List<DeviceDetailBo>> response) {
            if (!GetSupportSceneDevicesPresenter.this.isDetach) {
                super.onTransactionSuccessUI(requestCode, stCode, respCode, response);
                // For example, after page 1 succeeds mPage is 2, so scrolling to the end then
                // requests page 2.
                GetSupportSceneDevicesPresenter.this.mPage = GetSupportSceneDevicesPresenter.this.mPage + 1;
                GetSupportSceneDevicesPresenter.this.setLoading(false);
                if (GetSupportSceneDevicesPresenter.this.mDataView != null) {
                    GetSupportSceneDevicesPresenter.this.mDataView.hideLoading();
                }
                // With a null response, loading is cleared and the spinner hidden, but no list or
                // end flag is delivered.
                if (response != null) {
                    if (GetSupportSceneDevicesPresenter.this.mPageToEndListener != null) {
                        GetSupportSceneDevicesPresenter.this.mPageToEndListener.onPageToEnd(response.isEnd());
                    }
                    // Null and empty bodies are both skipped, yet the current list is still
                    // rendered, so the view refreshes even on an empty page.
                    if (!(response.getBody() == null || response.getBody().isEmpty())) {
                        GetSupportSceneDevicesPresenter.this.mDevices.addAll(response.getBody());
                    }
                    GetSupportSceneDevicesPresenter.this.mDataView.renderView(GetSupportSceneDevicesPresenter.this.mDevices);
                }
            }
        }

        protected void onTransactionFailedUI(int requestCode, int stCode, int respCode, Object networkResponse) {
            if (!GetSupportSceneDevicesPresenter.this.isDetach) {
                super.onTransactionFailedUI(requestCode, stCode, respCode, networkResponse);
                GetSupportSceneDevicesPresenter.this.setLoading(false);
                // The error is shown only when the view is a BaseLoadDataView, which gets the raw
                // response code and network response; other views get no error message.
                if (!(GetSupportSceneDevicesPresenter.this.mDataView == null || !(GetSupportSceneDevicesPresenter.this.mDataView instanceof BaseLoadDataView))) {
                    ((BaseLoadDataView) GetSupportSceneDevicesPresenter.this.mDataView).showRequestError(null, respCode, networkResponse);
                }
                // Retry clears everything and loads from page 1 again, throwing away pages already
                // shown.
                GetSupportSceneDevicesPresenter.this.mDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void reQueryData() {
                        GetSupportSceneDevicesPresenter.this.mPage = 1;
                        GetSupportSceneDevicesPresenter.this.mDevices.clear();
                        GetSupportSceneDevicesPresenter.this.loadNextPage();
                    }
                });
            }
        }
    };

    public GetSupportSceneDevicesPresenter() {
    }

    /**
     * Does not cancel the request; it only makes later callbacks return without effect.
     */
    public void detach() {
        this.isDetach = true;
    }

    public void loadNextPage() {
        // A second call during a pending request does nothing.
        if (!isLoading()) {
            setLoading(true);
            // The full loading view appears only for the first page.
            if (this.mPage == 1) {
                this.mDataView.showLoading();
            }
            NetHelper.getInstance().requestSupportSceneDevices(this.transactionListener, this.mPage);
        }
    }

    public void setDataView(com.heytap.smarthome.base.LoadDataView<List<DeviceDetailBo>> dataView) {
        this.mDataView = dataView;
        this.mDevices = new ArrayList<>();
    }

    public boolean isLoading() {
        return this.mLoading;
    }

    protected final void setLoading(boolean isLoading) {
        this.mLoading = isLoading;
    }

    public void setPageToEndListener(PageToEndListener listener) {
        this.mPageToEndListener = listener;
    }
}
