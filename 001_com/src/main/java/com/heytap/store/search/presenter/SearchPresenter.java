/*
 * Connects the search view to SearchModel. Each request method hands the model an
 * HttpResultSubscriber whose success callback trims or unpacks the result and passes it to the
 * view. The view is set by onAttachedView and cleared by onDestroyView, and each success callback
 * checks mView for null, because results arrive later on the main thread and may come after the
 * view is gone. delSkuId clears the stored SKU ids that getRecentBrowse reads, so a later
 * getRecentBrowse yields an empty result.
 */
package com.heytap.store.search.presenter;

import com.heytap.http.HttpResultSubscriber;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.search.SearchRecentDetailsBean;
import com.heytap.store.db.entity.search.bean.SearchResultBean;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.sdk.R;
import com.heytap.store.search.model.SearchModel;
import com.heytap.store.search.view.ISearchContact;
import com.heytap.store.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements ISearchContact.Presenter {

    final SearchModel mModel;
    ISearchContact.View mView;

    public SearchPresenter() {
        mModel = new SearchModel();
    }

    public void onAttachedView(ISearchContact.View view) {
        mView = view;
    }

    public void onDestroyView() {
        mView = null;
    }

    /**
     * Deletes every row of the SKU id table on the io thread. The emitted string has no observer,
     * so callers are not told when the deletion finishes.
     */
    public void delSkuId(){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                DaoManager.getDaoSession(ContextGetter.getContext()).getSearchSkuIDEntityDao().deleteAll();
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void getHotWord() {

        HttpResultSubscriber<List<IconsDetailsBean>> subscriber = new HttpResultSubscriber<List<IconsDetailsBean>>() {

            @Override
            protected void onSuccess(List<IconsDetailsBean> datas) {
                if (datas != null) {

                    if (mView == null) return;


                    List<IconsDetailsBean> list = new ArrayList<>();
                    // Keeps at most the first 7 words: with 10 results the view gets items 0 to 6,
                    // and with 5 it gets all 5. The items are copied into a new list instead of
                    // passing on the subList view.
                    if (datas.size() > 7) {
                        list.addAll(datas.subList(0, 7));
                    } else {
                        list.addAll(datas);
                    }

                    mView.returnHotWord(list);


                }
            }


        };

        mModel.getHotWord(subscriber);

    }

    @Override
    public void getQueryKeyWord(String key, int pageIndex, int pageSize) {

        if (mModel != null) {

            mModel.queryKeyWord(key, pageIndex, pageSize, new HttpResultSubscriber<SearchResultBean>() {
                @Override
                protected void onSuccess(SearchResultBean bean) {
                    if (mView != null) {
                        mView.returnQueryResult(bean);
                    }
                }

                @Override
                protected void onFailure(Throwable t) {
                    super.onFailure(t);
                    // Refused connections and unresolved hosts show the no-network toast, and any
                    // other failure shows the generic error toast. super.onFailure runs before
                    // either toast.
                    if (t instanceof ConnectException || t instanceof UnknownHostException) {
                        ToastUtil.show(ContextGetter.getContext(), ContextGetter.getContext().getResources().getString(R.string.heytap_store_base_base_no_network));
                    } else {
                        ToastUtil.show(ContextGetter.getContext(), ContextGetter.getContext().getResources().getString(R.string.heytap_store_base_base_error));
                    }
                }
            });
        }
    }

    @Override
    public void getRecentBrowse() {
        if (mModel != null) {
            mModel.getRecentBrowse(new HttpResultSubscriber<SearchRecentDetailsBean>() {
                @Override
                protected void onSuccess(SearchRecentDetailsBean data) {
                    // A null bean is ignored. A bean without infos is passed on as null, so the
                    // view receives null when there is no browsing history.
                    if (mView != null && data != null) {
                        if (data.getInfos() != null) {
                            mView.returnRecentBrowse(data.getInfos());
                        } else {
                            mView.returnRecentBrowse(null);
                        }
                    }
                }
            });
        }
    }
}
