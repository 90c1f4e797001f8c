/*
 * Loads the scenes for a given id one page at a time into a shared list and renders that list
 * after each page. setLoadView must run first, because it creates the list. loadScenes stores the
 * id, sets the loading flag and asks for the current page. The success callback appends the body,
 * renders, and only then moves to the next page. A null response or an empty first page shows the
 * empty state instead. A failure shows an error message and sets a retry action that clears the
 * list and reloads from page 1 with the last id.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.SceneBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class GetScenesPresenter {
    protected LoadDataView<List<SceneBo>> loadView;
    private boolean loading = false;
    private boolean cancelled = false;
    private int page = 1;
    private ArrayList<SceneBo> scenes;
    /**
     * The id from the last loadScenes call is kept so the retry action can repeat the same
     * request.
     */
    private int sceneId;
    private PageToEndListener pageToEndListener;
    private TransactionUIListener<SceneResponse<List<SceneBo>>> listener = new TransactionUIListener<SceneResponse<List<SceneBo>>>() {
        @Override
        protected void onTransactionSuccessUI(int what, int arg1, int arg2, SceneResponse<List<SceneBo>> response) {
            if (cancelled) {
                return;
            }
            super.onTransactionSuccessUI(what, arg1, arg2, response);
            setLoading(false);
            if (loadView != null) {
                loadView.hideLoading();
            }
            // An empty body counts as no data only on page 1; an empty later page renders the
            // existing list again. Returning here leaves page unchanged.
            if (response == null || (page == 1 && ListUtils.isNullOrEmpty(response.getBody()))) {
                loadView.showNoData(null);
                return;
            }
            if (pageToEndListener != null) {
                pageToEndListener.onPageToEnd(response.isEnd());
            }
            if (ListUtils.isNotEmpty(response.getBody())) {
                scenes.addAll(response.getBody());
            }
            loadView.renderView(scenes);
            // The page advances only after a page has been rendered.
            page++;
        }

        @Override
        protected void onTransactionFailedUI(int what, int arg1, int arg2, Object obj) {
            if (cancelled) {
                return;
            }
            super.onTransactionFailedUI(what, arg1, arg2, obj);
            setLoading(false);
            String errMsg = HttpRequestUtil.getErrorMessage(arg2, obj);
            loadView.showError(errMsg);
            // A new retry listener is set on each failure. It clears the list and resets page
            // before loading again, so earlier items are not added twice. Loading was cleared just
            // above, so the retry call is not blocked.
            loadView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void reQueryData() {
                    if (scenes != null) {
                        scenes.clear();
                    }

                    page = 1;
                    loadScenes(sceneId);
                }
            });
        }
    };

    public void cancel() {
        cancelled = true;
    }

    public void setLoadView(LoadDataView<List<SceneBo>> loadView) {
        scenes = new ArrayList<>();
        this.loadView = loadView;
    }

    public void loadScenes(int sceneId) {
        // A second call with a different id is dropped while a request is still running.
        if (isLoading()) {
            return;
        }
        this.sceneId = sceneId;
        setLoading(true);
        if (page == 1) {
            loadView.showLoading();
        }
        NetHelper.getInstance().getScenes(listener, this.sceneId, page);
    }

    public void setPageToEndListener(PageToEndListener pageToEndListener) {
        this.pageToEndListener = pageToEndListener;
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
