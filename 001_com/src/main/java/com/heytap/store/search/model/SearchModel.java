/*
 * Loads data for the search screen from the server through SearchApi and from local greenDAO
 * tables, and converts the protobuf replies into the bean types the presenter reads. Each loader
 * that takes an HttpResultSubscriber subscribes it itself and returns nothing; its work runs on
 * the io scheduler and its result is delivered on the Android main thread. getRecentBrowse works
 * in two stages: it reads the stored SKU ids from the database, then either requests product
 * details for them or emits an empty bean. The class keeps no per-instance state, so one instance
 * can serve repeated calls.
 */
package com.heytap.store.search.model;

import com.heytap.http.HttpResultSubscriber;
import com.heytap.http.RetrofitManager;
import com.heytap.store.config.CodeConstants;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.dao.SearchSkuIDEntityDao;
import com.heytap.store.db.entity.search.SearchRecentDetailsBean;
import com.heytap.store.db.entity.search.SearchSkuIDEntity;
import com.heytap.store.db.entity.search.SearchTabEntity;
import com.heytap.store.db.entity.search.bean.SearchResultBean;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.protobuf.IconDetails;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.LabelDetails;
import com.heytap.store.protobuf.ProductDetailInfos;
import com.heytap.store.protobuf.ProductDetails;
import com.heytap.store.protobuf.Products;
import com.heytap.store.search.service.SearchApi;
import com.heytap.store.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchModel {

    private static final String TAG = "SearchModel";

    public void getRecentBrowseForBD() {

    }

    public void getSkuIdForBD() {

    }

    /**
     * Requests hot search words with the SDK_HOT_WORD code and copies each IconDetails into an
     * IconsDetailsBean in server order. The subscriber receives a single list.
     */
    public void getHotWord(HttpResultSubscriber<List<IconsDetailsBean>> httpResultSubscriber) {
        //热门搜索
        RetrofitManager.getInstance().getApiService(SearchApi.class).getHotWord(CodeConstants.SDK_HOT_WORD)
                .map(new Function<Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(Icons icons) throws Exception {

                        // The list is created before the null and size check, so a reply whose
                        // details are missing or empty yields an empty list rather than null.
                        List<IconsDetailsBean> list = new ArrayList<>();
                        List<IconDetails> details = icons.details;

                        if (details != null && details.size() > 0) {

                            for (IconDetails detailsBean : details) {

                                IconsDetailsBean beans = new IconsDetailsBean();

                                // Only these six fields are copied; anything else on the bean
                                // keeps its default value.
                                beans.setClickUrl(detailsBean.clickUrl);
                                beans.setId(detailsBean.id);
                                beans.setLink(detailsBean.link);
                                beans.setSeq(detailsBean.seq);
                                beans.setTitle(detailsBean.title);
                                beans.setUrl(detailsBean.url);

                                list.add(beans);
                            }
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpResultSubscriber);
    }

    /**
     * 从数据库中获取热门搜索数据
     */
    public void getHotWordWithBD(HttpResultSubscriber<List<IconsDetailsBean>> httpResultSubscriber) {
        // Reads hot words cached in the SearchTabEntity table instead of calling the network.
        Observable.create(new ObservableOnSubscribe<List<IconsDetailsBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IconsDetailsBean>> e) throws Exception {
                // loadAll runs on the io thread because of subscribeOn below. Each stored row
                // emits its own details list, so two rows deliver two lists to the subscriber and
                // an empty table emits nothing.
                List<SearchTabEntity> searchTabEntities = DaoManager.getDaoSession(ContextGetter.getContext()).getSearchTabEntityDao().loadAll();
                if (searchTabEntities.size() > 0) {
                    for (SearchTabEntity entity : searchTabEntities) {
                        e.onNext(entity.getDetails());
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResultSubscriber);
    }


    /**
     * Builds the recently browsed list. On the io thread the locally saved SKU ids are joined into
     * one string; on the main thread that string decides between a network request and an empty
     * result.
     */
    public void getRecentBrowse(HttpResultSubscriber<SearchRecentDetailsBean> httpResultSubscriber) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                QueryBuilder<SearchSkuIDEntity> qb = DaoManager.getDaoSession(ContextGetter.getContext()).getSearchSkuIDEntityDao().queryBuilder();
                // Rows are sorted by the entity Id, highest first. With rows Id 1 (sku "A") and Id
                // 2 (sku "B"), the joined string becomes "B,A,".
                qb.orderDesc(SearchSkuIDEntityDao.Properties.Id);
                List<SearchSkuIDEntity> searchSkuIDEntityList = qb.list();
                StringBuilder sb = new StringBuilder();
                for (SearchSkuIDEntity skuIDEntity : searchSkuIDEntityList) {
                    // Every id, including the last, is followed by a comma, and the string is sent
                    // to the server exactly as built.
                    sb.append(skuIDEntity.getSkuId()).append(",");
                }
                LogUtil.d(TAG, "subscribe: " + Thread.currentThread());
                // One string is emitted per call; an empty table produces the empty string, which
                // onNext below treats as having no history.
                e.onNext(sb.toString());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String skuIds) {
                        // This check picks the branch: any stored id leads to a network call, and
                        // none leads to the locally built empty bean.
                        if (skuIds != null && !"".equals(skuIds)) {
                            // Asks for page 1 with up to 10 products for the joined ids. The
                            // mapped result goes to the caller's subscriber, not to this inner
                            // observer.
                            RetrofitManager.getInstance().getApiService(SearchApi.class).getRecentBrowse(skuIds, 1, 10)
                                    .map(new Function<Products, SearchRecentDetailsBean>() {
                                        @Override
                                        public SearchRecentDetailsBean apply(Products products) throws Exception {
                                            SearchRecentDetailsBean searchRecentDetailsBean = new SearchRecentDetailsBean();
                                            if (products == null) return null;
                                            LogUtil.d(TAG, "apply: " + Thread.currentThread());
                                            List<ProductDetails> details = products.details;
                                            if (details != null && details.size() > 0) {
                                                List<SearchRecentDetailsBean.InfosBean> infosBeanList = new ArrayList<>();
                                                // Infos from every ProductDetails entry are
                                                // flattened into one list in reply order; for
                                                // example, entries with 2 and 3 infos give 5
                                                // InfosBean. Entries whose infos list is null or
                                                // empty add nothing.
                                                for (ProductDetails productDetails : details) {
                                                    List<ProductDetailInfos> infos2 = productDetails.infos;
                                                    if (infos2 != null && infos2.size() > 0) {
                                                        for (int i = 0; i < productDetails.infos.size(); i++) {
                                                            ProductDetailInfos ii = productDetails.infos.get(i);
                                                            SearchRecentDetailsBean.InfosBean infos1 = new SearchRecentDetailsBean.InfosBean();
                                                            infos1.setLink(ii.link);
                                                            infos1.setOriginalPrice(ii.originalPrice);
                                                            infos1.setPrice(ii.price);
                                                            infos1.setSecondTitle(ii.secondTitle);
                                                            infos1.setTitle(ii.title);
                                                            infos1.setUrl(ii.url);
                                                            infosBeanList.add(infos1);
                                                        }
                                                    }
                                                }
                                                // setInfos is called only when at least one info was
                                                // copied. A reply without products leaves infos as
                                                // the bean was constructed, and the presenter checks
                                                // for that with getInfos() != null.
                                                if (infosBeanList.size() > 0) {
                                                    searchRecentDetailsBean.setInfos(infosBeanList);
                                                }
                                            }
                                            return searchRecentDetailsBean;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(httpResultSubscriber);
                        } else {
                            //没有浏览记录时返回空结果
                            Observable.create(new ObservableOnSubscribe<SearchRecentDetailsBean>() {
                                @Override
                                public void subscribe(ObservableEmitter<SearchRecentDetailsBean> e) throws Exception {
                                    // Emits a bean with nothing set, so the subscriber still
                                    // receives a result when no SKU ids are stored, for example
                                    // after delSkuId has cleared the table.
                                    e.onNext(new SearchRecentDetailsBean());
                                }
                            })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(httpResultSubscriber);
                        }
                    }

                    // Errors from the database stage stop here; httpResultSubscriber is reached
                    // only through onNext.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Searches for key with the SDK_SEARCH_KEYWORD code and the given page index and size. The
     * SearchResultBean is built from the first ProductDetails entry only, and later entries in
     * details are ignored.
     */
    public void queryKeyWord(String key, int pageIndex, int pageSize, HttpResultSubscriber<SearchResultBean> httpResultSubscriber) {
        RetrofitManager.getInstance().getApiService(SearchApi.class).getQueryResult(CodeConstants.SDK_SEARCH_KEYWORD, key, pageIndex, pageSize)
                .map(new Function<Products, SearchResultBean>() {
                    @Override
                    public SearchResultBean apply(Products productsBean) throws Exception {

                        // This stays null only when the reply itself is null. Otherwise a bean is
                        // created even if it ends up with no type and no infos.
                        SearchResultBean bean = null;

                        if (productsBean != null) {
                            bean = new SearchResultBean();

                            List<ProductDetails> details = productsBean.details;

                            if (details != null && details.size() > 0&&productsBean.details.get(0)!=null) {
                                // The type is read from the first entry before its infos are
                                // checked, so a first entry without infos still sets the type.
                                bean.setType(productsBean.details.get(0).type);
                                if(productsBean.details.get(0).infos!=null&&productsBean.details.get(0).infos.size()>0) {
                                    List<SearchResultBean.InfosBean> infos = new ArrayList<>();
                                    // Creates one InfosBean per info of the first entry, in reply
                                    // order; a first entry with 3 infos gives a list of 3.
                                    for (int i = 0; i < productsBean.details.get(0).infos.size(); i++) {
                                        SearchResultBean.InfosBean beans = new SearchResultBean.InfosBean();

                                        ProductDetailInfos detailsInfos = productsBean.details.get(0).infos.get(i);

                                        beans.setMarketPrice(detailsInfos.marketPrice);
                                        beans.setId(detailsInfos.id);
                                        beans.setSkuId(detailsInfos.skuId);
                                        beans.setTitle(detailsInfos.title);
                                        beans.setSecondTitle(detailsInfos.secondTitle);
                                        beans.setThirdTitle(detailsInfos.thirdTitle);
                                        beans.setPrice(detailsInfos.price);
                                        beans.setUrl(detailsInfos.url);
                                        beans.setLink(detailsInfos.link);
                                        beans.setSeq(detailsInfos.seq);
                                        beans.setOriginalPrice(detailsInfos.originalPrice);
                                        // A missing isLogin is stored as 0, so null becomes 0 and
                                        // 1 stays 1.
                                        beans.setIsLogin(null != detailsInfos.isLogin ? detailsInfos.isLogin : 0);
                                        List<LabelDetails> labels = detailsInfos.labels;
                                        // Each info gets its own labels list, copying the color
                                        // and name of every LabelDetails in order. An empty labels
                                        // list yields an empty list on the bean.
                                        List<SearchResultBean.InfosBean.LabelsBean> labelsList = new ArrayList<>();
                                        for (int k = 0; k < labels.size(); k++) {
                                            SearchResultBean.InfosBean.LabelsBean labelsBean = new SearchResultBean.InfosBean.LabelsBean();
                                            labelsBean.setColor(labels.get(k).color);
                                            labelsBean.setName(labels.get(k).name);
                                            labelsList.add(labelsBean);
                                        }
                                        beans.setLabels(labelsList);
                                        infos.add(beans);
                                    }
                                    bean.setInfos(infos);
                                }
                            }
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResultSubscriber);
    }

}
