/*
 * Sends a new scene order to the server and reports the result to a BaseLoadDataView.
 * updateSceneOrder stores the scene id, shows loading and passes the request to NetHelper. On
 * success the view gets the response with that id and a null third argument; on failure it gets
 * only the error code and payload. setLoadView must be called first, and cancel makes later
 * callbacks do nothing.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.SceneOrderChangeRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.domain.net.NetHelper;

public class UpdateScenesOrderPresenter {
    protected BaseLoadDataView<SceneResponse<String>> loadView;
    private boolean loading = false;
    private boolean cancelled = false;
    /**
     * This is set on each updateSceneOrder call, so it always holds the id from the most recent
     * request.
     */
    private String sceneId;
    private TransactionUIListener<SceneResponse<String>> listener = new TransactionUIListener<SceneResponse<String>>() {
        @Override
        protected void onTransactionSuccessUI(int what, int arg1, int arg2, SceneResponse<String> response) {
            if (cancelled) {
                return;
            }
            super.onTransactionSuccessUI(what, arg1, arg2, response);
            setLoading(false);
            if (loadView != null) {
                loadView.hideLoading();
            }
            loadView.renderView(response, sceneId, null);
        }

        @Override
        protected void onTransactionFailedUI(int what, int arg1, int arg2, Object obj) {
            if (cancelled) {
                return;
            }
            super.onTransactionFailedUI(what, arg1, arg2, obj);
            setLoading(false);
            // The failure path passes no scene id; the view gets only the error code and payload.
            loadView.renderView(null, arg2, obj);
        }
    };

    public void setLoadView(BaseLoadDataView<SceneResponse<String>> loadView) {
        this.loadView = loadView;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * The scene id is passed separately from the order request, and only the success callback uses
     * it.
     */
    public void updateSceneOrder(SceneOrderChangeRequest orderChangeRequest, String sceneId) {
        this.sceneId = sceneId;
        setLoading(true);
        loadView.showLoading();
        NetHelper.getInstance().changeSceneOrder(orderChangeRequest, listener);
    }


    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
