/*
 * Loads the scene list page by page through NetHelper and keeps every loaded scene in one local
 * list. setView must come first, since it creates the list, and loadPage then sets the first page
 * size and starts loading. Each non-empty page is numbered, appended, moves the offset forward and
 * is rendered together with all earlier pages. moveScene, removeScene, refreshIndexes and
 * sortAndRender edit or reorder that list in place between loads, and the isLoading guard allows
 * only one request at a time.
 */
package com.heytap.smarthome.ui.scene.presenters;

import com.heytap.iot.smarthome.server.service.bo.scene.SceneDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.SceneResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetAllScenesDetailsPresenter {
    private boolean loading = false;
    private boolean cancelled = false;
    protected LoadDataView<List<SceneDetailBo>> view;
    private List<SceneDetailBo> scenes;
    /**
     * Start position sent with the next request; it grows by the page size after each non-empty
     * page and shrinks by one per removed scene.
     */
    private int offset = 0;
    private int pageSize;
    private PageToEndListener pageEndListener;

    private TransactionUIListener<SceneResponse<List<SceneDetailBo>>> listener = new TransactionUIListener<SceneResponse<List<SceneDetailBo>>>(){
        @Override
        protected void onTransactionSuccessUI(int productId, int what, int requestCode, SceneResponse<List<SceneDetailBo>> response) {
            if (cancelled){
                return;
            }
            super.onTransactionSuccessUI(productId, what, requestCode, response);
            GetAllScenesDetailsPresenter.this.setLoading(false);

            if (view != null){
                view.hideLoading();
            }


            // An empty or missing body neither moves the offset nor notifies the page end
            // listener; the view gets null.
            if (response != null && response.getBody() != null && response.getBody().size() > 0){
                List<SceneDetailBo> ss = response.getBody();

                if (pageEndListener != null){
                    pageEndListener.onPageToEnd(response.isEnd());
                }

                for (int i = 0; i < ss.size(); i++){
                    // Continues the numbering from the items already held, e.g. with 20 loaded the
                    // new items get 20, 21 and so on, which sortAndRender later orders by.
                    ss.get(i).setLoacalOderIndex(scenes.size() + i);
                }
                scenes.addAll(ss);
                offset += pageSize;
                // pages after the first one use a fixed size
                pageSize = 12;
                view.renderView(scenes);
            }else{
                if (view != null){
                    view.renderView(null);
                }
            }
        }

        @Override
        protected void onTransactionFailedUI(int productId, int what, int requestCode, Object response) {
            if (cancelled){
                return;
            }
            super.onTransactionFailedUI(productId, what, requestCode, response);

            GetAllScenesDetailsPresenter.this.setLoading(false);

            // A null render happens only when nothing has been loaded yet; scenes already shown
            // stay in the list.
            if (scenes == null || scenes.size() == 0){
                view.renderView(null);
            }
            if (view != null){
                if (view instanceof BaseLoadDataView){
                    ((BaseLoadDataView) view).renderView(null, requestCode, response);
                }
            }
        }
    };



    public void sortAndRender(){
            Collections.sort(scenes, new Comparator<SceneDetailBo>() {
                @Override
                public int compare(SceneDetailBo s1, SceneDetailBo s2) {
                    // Subtraction is fine for these small non-negative list indexes.
                    return s1.getLoacalOderIndex() - s2.getLoacalOderIndex();
                }
            });
        view.renderView(scenes);
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void refreshIndexes(){
        // Renumbers to the current list positions, e.g. after moveScene, so a later sortAndRender
        // keeps that order.
        for (int i = 0; i < scenes.size(); i++){
            scenes.get(i).setLoacalOderIndex(i);
        }
    }

    public void loadNextPage(){
        // Drops the call while a request is in flight, so scrolling cannot send the same page
        // twice.
        if (this.isLoading()) {
            return;
        }
        this.setLoading(true);
        view.showLoading();
        NetHelper.getInstance().getAllScenesDetails(listener, offset, pageSize);
    }


    public void setView(LoadDataView<List<SceneDetailBo>> view) {
        this.view = view;
        // A new view starts from an empty list, but offset and pageSize are kept.
        this.scenes = new ArrayList<SceneDetailBo>();
    }

    public void loadPage(int pageSize) {
        // Only the first request uses this size; a successful non-empty page switches it to 12.
        this.pageSize = pageSize;
        this.loadNextPage();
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

    public void moveScene(int pos, int toPos){
        try {
            // Removes then reinserts, so toPos refers to the list after the removal; bad positions
            // are only logged.
            SceneDetailBo data = scenes.remove(pos);
            scenes.add(toPos, data);
        }catch (Exception e){
            LogUtil.d("GetAllScenesDetailsPresenter", e.getMessage());
        }
    }

    public void removeScene(int position){
        try {
            // The next request starts one earlier, since the list now holds one scene fewer.
            offset--;
            scenes.remove(position);
        }catch (Exception e){
            LogUtil.d("GetAllScenesDetailsPresenter", e.getMessage());
        }
    }

    public int getOffset(){
        return offset;
    }
}
