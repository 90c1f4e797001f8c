/*
 * Loads the devices that support scene actions, one numbered page at a time, and keeps all loaded
 * devices in one list. setView must come first, since it creates the list. loadNextPage requests
 * the current page number and shows loading only for page 1. Each success moves the page forward,
 * tells the page end listener whether this was the last page, appends the body and renders the
 * whole list. reset goes back to page 1 with an empty list, and after cancel any response is
 * ignored.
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

public class GetSceneActionSupportDevicesPresenter {
    private boolean loading = false;
    private boolean cancelled = false;
    protected LoadDataView<List<DeviceDetailBo>> view;
    private ArrayList<DeviceDetailBo> devices;
    /**
     * Page numbers start at 1; it is also the signal for showing the loading indicator.
     */
    private int page = 1;
    private PageToEndListener pageEndListener;

    private TransactionUIListener<SceneResponse<List<DeviceDetailBo>>> listener = new TransactionUIListener<SceneResponse<List<DeviceDetailBo>>>(){
        @Override
        protected void onTransactionSuccessUI(int productId, int what, int requestCode, SceneResponse<List<DeviceDetailBo>> response) {
            if (cancelled){
                return;
            }
            super.onTransactionSuccessUI(productId, what, requestCode, response);
            // Raised on every success, even an empty or null response, so that page is not asked
            // for again.
            page ++;
            GetSceneActionSupportDevicesPresenter.this.setLoading(false);

            if (view != null){
                view.hideLoading();
            }


            // A null response clears loading but renders nothing and leaves the page end listener
            // uncalled.
            if (response != null){
                if (pageEndListener != null){
                    pageEndListener.onPageToEnd(response.isEnd());
                }

                // A null body still renders the devices already held, so earlier pages stay on
                // screen.
                if (response.getBody() != null){
                    devices.addAll(response.getBody());
                }
                view.renderView(devices);
            }
        }

        @Override
        protected void onTransactionFailedUI(int productId, int what, int requestCode, Object response) {
            if (cancelled){
                return;
            }
            super.onTransactionFailedUI(productId, what, requestCode, response);

            // The page number is not raised on failure, so the next loadNextPage asks for the same
            // page again.
            GetSceneActionSupportDevicesPresenter.this.setLoading(false);

            if (view != null){
                if (view instanceof BaseLoadDataView){
                    ((BaseLoadDataView) view).renderView(null, requestCode, response);
                }
            }
        }
    };

    public void setView(LoadDataView<List<DeviceDetailBo>> view){
        this.view = view;
        this.devices = new ArrayList<DeviceDetailBo>();
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void loadNextPage(){
        if (this.isLoading()) {
            return;
        }
        this.setLoading(true);
        // Later pages load without the full loading indicator.
        if (page == 1){
            view.showLoading();
        }
        NetHelper.getInstance().getSceneActionSupportDevices(listener, page);
    }

    public void reset(){
        // Does not touch the loading flag; a reply still in flight will raise the page and append
        // to the cleared list.
        page = 1;
        devices.clear();
    }

    public void setPageEndListener(PageToEndListener listener){
        pageEndListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
