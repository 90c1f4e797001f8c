/*
 * Sends an edited scene to the server and reports the result to a BaseLoadDataView with the scene
 * id and request tag set at bind time. bind must run before updateScene, because it supplies the
 * view, the id and the tag. updateScene shows loading and passes the request to NetHelper. The
 * callbacks clear the loading flag and render the response, or null followed by the error code on
 * failure. cancel makes later callbacks return without effect.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.domain.net.NetHelper;

public class UpdateScenesDetailsPresenter {
    protected BaseLoadDataView<SceneResponse<SceneDetailBo>> loadView;
    private boolean loading = false;
    private boolean cancelled = false;
    /**
     * This is set only by bind and not taken from the request, so every update through one
     * instance is reported under the same id and tag.
     */
    private String sceneId;
    private String requestTag;
    private TransactionUIListener<SceneResponse<SceneDetailBo>> listener = new TransactionUIListener<SceneResponse<SceneDetailBo>>() {
        @Override
        protected void onTransactionSuccessUI(int what, int arg1, int arg2, SceneResponse<SceneDetailBo> response) {
            if (cancelled) {
                return;
            }
            super.onTransactionSuccessUI(what, arg1, arg2, response);
            setLoading(false);
            if (loadView != null) {
                loadView.hideLoading();
            }
            loadView.renderView(response, sceneId, requestTag);
        }

        @Override
        protected void onTransactionFailedUI(int what, int arg1, int arg2, Object obj) {
            if (cancelled) {
                return;
            }
            super.onTransactionFailedUI(what, arg1, arg2, obj);
            setLoading(false);
            // On failure the view gets two calls: first a null result with the id and tag, then
            // the error code and payload.
            loadView.renderView(null, sceneId, requestTag);
            loadView.renderView(null, arg2, obj);
        }
    };

    public void bind(BaseLoadDataView<SceneResponse<SceneDetailBo>> loadView, String sceneId, String requestTag) {
        this.loadView = loadView;
        this.sceneId = sceneId;
        this.requestTag = requestTag;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * There is no isLoading check, so each call sends its own request.
     */
    public void updateScene(SceneRequest request) {
        setLoading(true);
        loadView.showLoading();
        NetHelper.getInstance().updateScene(request, listener);
    }


    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
