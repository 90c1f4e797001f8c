/*
 * Sends one add-scene request through NetHelper and reports the result to a LoadDataView.
 * requestScene sets the loading flag and shows loading, so setView must be called first. On
 * success the flag clears and the response is rendered. On failure a BaseLoadDataView renders the
 * error with its request code, and other views get a toast with the message from HttpRequestUtil.
 * After cancel, callbacks that arrive are ignored.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneRequest;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class AddScenePresenter {
    private boolean loading = false;
    /**
     * Set once by cancel and never cleared, so this presenter stops reacting to every later
     * response.
     */
    private boolean cancelled = false;
    protected LoadDataView<SceneResponse<SceneDetailBo>> view;

    private TransactionUIListener<SceneResponse<SceneDetailBo>> listener = new TransactionUIListener<SceneResponse<SceneDetailBo>>(){
        @Override
        protected void onTransactionSuccessUI(int productId, int what, int requestCode, SceneResponse<SceneDetailBo> response) {
            // Checked before anything else so a cancelled presenter touches neither the flag nor
            // the view.
            if (cancelled){
                return;
            }
            super.onTransactionSuccessUI(productId, what, requestCode, response);
            AddScenePresenter.this.setLoading(false);

            if (view != null){
                view.hideLoading();
            }
            view.renderView(response);
        }

        @Override
        protected void onTransactionFailedUI(int productId, int what, int requestCode, Object response) {
            if (cancelled){
                return;
            }
            super.onTransactionFailedUI(productId, what, requestCode, response);

            AddScenePresenter.this.setLoading(false);
            if (view != null){
                if (view instanceof BaseLoadDataView){
                    ((BaseLoadDataView) view).renderView(null, requestCode, response);
                }else{
                    // The error text comes from the request code and the failure payload.
                    String msg = HttpRequestUtil.getErrorMessage(requestCode, response, null);
                    ToastUtil.getInstance().show(msg);
                }
            }
        }
    };

    public void cancel() {
        this.cancelled = true;
    }

    public void setView(LoadDataView<SceneResponse<SceneDetailBo>> view){
        this.view = view;
    }

    /**
     * Does not check isLoading, so repeated calls send repeated requests.
     */
    public void requestScene(SceneRequest request) {
        this.setLoading(true);
        view.showLoading();
        NetHelper.getInstance().addScene(request, listener);
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
