/*
 * Fetches the result of a scene execution and retries up to three times, three seconds apart,
 * while the result is not ready. fetchResult stores the scene id, shows loading and sends the
 * first request. A success with a null body or any failure schedules retryRunnable on the handler,
 * and that runnable resends with the stored id. Once retries run out, or a body arrives, the count
 * resets and the view renders the response along with the tag and source given to the constructor.
 */
package com.heytap.smarthome.ui.scene.presenters;

import android.os.Handler;

import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResultBo;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.domain.net.NetHelper;

public class FetchSceneExcutePresenter {
    private boolean loading = false;
    private boolean cancelled = false;
    /**
     * Retries after the first request, so at most four requests and nine seconds of waiting per
     * fetch.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_DELAY_MS = 3000;

    private int retryCount = 0;
    private String sceneTag;
    private Handler handler;
    private String sceneSource;
    private String sceneId;
    /**
     * Reuses the sceneId saved by fetchResult, so fetchResult must run before any retry.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            NetHelper.getInstance().fetchSceneExecuteResult(sceneId, listener);
        }
    };
    protected BaseLoadDataView<SceneResponse<SceneResultBo>> view;

    private TransactionUIListener<SceneResponse<SceneResultBo>> listener = new TransactionUIListener<SceneResponse<SceneResultBo>>(){
        @Override
        protected void onTransactionSuccessUI(int productId, int what, int requestCode, SceneResponse<SceneResultBo> response) {
            if (cancelled){
                return;
            }
            super.onTransactionSuccessUI(productId, what, requestCode, response);

            // A null body counts as not ready; once retryCount reaches 3, canRetry is false and
            // the response is rendered as it is.
            if (canRetry() && response.getBody() == null){
                retryCount++;
                handler.postDelayed(retryRunnable, RETRY_DELAY_MS);
                return;
            }

            FetchSceneExcutePresenter.this.setLoading(false);
            if (FetchSceneExcutePresenter.this.view != null){
                view.hideLoading();
            }
            // Reset on a final outcome so the next fetchResult gets its full three retries.
            FetchSceneExcutePresenter.this.retryCount = 0;//清空重试次数
            view.renderView(response, sceneTag, sceneSource);
        }

        @Override
        protected void onTransactionFailedUI(int productId, int what, int requestCode, Object response) {
            if (cancelled){
                return;
            }
            super.onTransactionFailedUI(productId, what, requestCode, response);

            if (canRetry()){
                retryCount++;
                handler.postDelayed(retryRunnable, RETRY_DELAY_MS);
                return;
            }

            FetchSceneExcutePresenter.this.setLoading(false);
            FetchSceneExcutePresenter.this.retryCount = 0;//清空重试次数
            view.renderView(null, sceneTag, sceneSource);
            if (view != null){
                if (view instanceof BaseLoadDataView){
                    view.renderView(null, requestCode, response);
                }
            }
        }
    };

    private boolean canRetry() {
        // True while fewer than MAX_RETRY_COUNT retries have been scheduled: counts 0, 1 and 2
        // allow one more.
        return retryCount >= MAX_RETRY_COUNT ? false : true;
    }

    public FetchSceneExcutePresenter(String sceneTag, String sceneSource){
        this.sceneTag = sceneTag;
        // The no-argument Handler binds to the looper of the constructing thread, so the presenter
        // must be created on a thread with a looper.
        handler = new Handler();
        this.sceneSource = sceneSource;
    }

    public void cancel() {
        // A retry already posted still runs, but its callback returns early because of this flag.
        this.cancelled = true;
    }

    public void setView(BaseLoadDataView<SceneResponse<SceneResultBo>> view){
        this.view = view;
    }

    public void fetchResult(String sceneId) {
        this.sceneId = sceneId;
        this.setLoading(true);
        view.showLoading();
        NetHelper.getInstance().fetchSceneExecuteResult(sceneId, listener);
    }

    public boolean isLoading() {
        return this.loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
