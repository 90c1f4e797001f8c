/*
 * Loads, page by page, the devices that can act as scene conditions, and keeps them in one list
 * that is shown again in full after each page. setLoadView must run first, because it sets the
 * view and creates the list. loadNextPage asks NetHelper for the current page. The success
 * callback then moves to the next page, clears the loading flag, reports whether the server marked
 * the end, appends the body and renders the whole list. The loading flag blocks overlapping
 * requests, cancel makes both callbacks ignore later results, and reset starts again from page 1
 * with an empty list.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.domain.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class GetSceneConditionSupportDevicesPresenter {

    protected LoadDataView<List<DeviceDetailBo>> loadView;
    private boolean loading = false;
    private boolean cancelled = false;
    private int page = 1;
    private List<DeviceDetailBo> devices;
    /**
     * Both callbacks return at once after cancel, so a response that arrives late changes neither
     * the flag nor the view.
     */
    private TransactionUIListener<SceneResponse<List<DeviceDetailBo>>> listener = new TransactionUIListener<SceneResponse<List<DeviceDetailBo>>>() {
        @Override
        protected void onTransactionSuccessUI(int what, int arg1, int arg2, SceneResponse<List<DeviceDetailBo>> response) {
            if (cancelled) {
                return;
            }
            super.onTransactionSuccessUI(what, arg1, arg2, response);
            // The page advances on every success before the body is checked, even when the
            // response is null, so the call after page 1 asks for page 2.
            page++;
            setLoading(false);
            if (loadView != null) {
                loadView.hideLoading();
            }
            // A null response has already cleared loading and hidden the spinner, but it renders
            // nothing and sends no end notice.
            if (response == null) {
                return;
            }
            if (pageToEndListener != null) {
                pageToEndListener.onPageToEnd(response.isEnd());
            }
            // Each page adds to the same list, so two pages of 20 and 15 items render 20 and then
            // 35 items.
            if (response.getBody() != null && !response.getBody().isEmpty()) {
                devices.addAll(response.getBody());
            }
            loadView.renderView(devices);
        }

        @Override
        protected void onTransactionFailedUI(int what, int arg1, int arg2, Object obj) {
            if (cancelled) {
                return;
            }
            super.onTransactionFailedUI(what, arg1, arg2, obj);
            setLoading(false);
            // A failure leaves page unchanged, so the next loadNextPage asks for the same page
            // again.
            if (loadView != null && loadView instanceof BaseLoadDataView) {
                ((BaseLoadDataView) loadView).renderView(null, arg2, obj);
            }
        }
    };

    /**
     * This also replaces the list with a new empty one, which loadNextPage and reset rely on.
     */
    public void setLoadView(LoadDataView<List<DeviceDetailBo>> loadView) {
        this.loadView = loadView;
        devices = new ArrayList<>();
    }

    public void cancel() {
        cancelled = true;
    }

    public void loadNextPage() {
        // A call made while a request is running is dropped, not queued.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        // Only the first page shows the full loading state.
        if (page == 1) {
            loadView.showLoading();
        }
        NetHelper.getInstance().getSceneConditionSupportDevices(listener, page);
    }

    /**
     * The loading flag is left as it is, so a request still running will add its page to the
     * cleared list and move page past 1.
     */
    public void reset() {
        page = 1;
        devices.clear();
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }


    private PageToEndListener pageToEndListener;

    public void setPageToEndListener(PageToEndListener pageToEndListener) {
        this.pageToEndListener = pageToEndListener;
    }
}
