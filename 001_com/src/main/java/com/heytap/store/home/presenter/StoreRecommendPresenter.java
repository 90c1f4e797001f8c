/*
 * Relays home-page data between a model and a view: each load method asks the model for one
 * resource through an HttpResultSubscriber, and its success handler either forwards the result to
 * the view or writes it into shared settings such as SpUtil, HostDomainCenter, Constants.debugFlag
 * and StatisticsUtil. The model also pushes partial results back through the show callbacks,
 * because the constructor registers this presenter as its recommend and top-announce listener.
 * Most of those callbacks wrap one list into a StoreRecommendEntity with a single filled slot.
 * View calls are guarded by a getMvpView() null check, so replies that arrive after the view has
 * detached are dropped. The only mutable state kept here is the cart-count retry counter.
 */
package com.heytap.store.home.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.http.HttpResultSubscriber;
import com.heytap.store.Constants;
import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.BannerDetailsBean;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.bean.IconsLabelsBean;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.main.IconsLabelsEntity;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.home.model.StoreRecommendEntity;
import com.heytap.store.home.model.StoreRecommendModel;
import com.heytap.store.http.GlobalParams;
import com.heytap.store.mvp.presenter.BaseMvpPresenter;
import com.heytap.store.protobuf.BannerDetails;
import com.heytap.store.protobuf.Banners;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.SwitchDetails;
import com.heytap.store.protobuf.Switches;
import com.heytap.store.protobuf.TypeCount;
import com.heytap.store.protobuf.TypeCountDetail;
import com.heytap.store.protobuf.UserInfo;
import com.heytap.store.util.HostDomainCenter;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.SpUtil;
import com.heytap.store.util.statistics.StatisticsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public class StoreRecommendPresenter extends BaseMvpPresenter<IStoreRecommendContact.View> implements
        StoreRecommendModel.RecommendInterface,
        IStoreRecommendContact.Presenter, IStoreRecommendContact.TopAnnounce {
    /**
     * Log tag used by the cart count, white list and announce download paths.
     */
    private final String logTag = "StoreRecommendPresenter";
    /**
     * Final and set once in the constructor; the model calls back into this object through the two
     * listeners registered there.
     */
    private final StoreRecommendModel model;

    /**
     * Both listeners are registered before any load call can run, so results the model pushes
     * later (banners, icons, announce, errors) reach this presenter and then the view.
     */
    public StoreRecommendPresenter() {
        model = new StoreRecommendModel();
        model.setRecommendInterface(this);
        model.setTopAnnounceListener(this);
    }

    /**
     * 加载刷新文案
     */
    @Override
    public void loadRefreshText() {
        if (model == null) {
            return;
        }
        LogUtil.log("刷新", "getRefreshText: 进来");
        model.fetchRefreshedIcons(new HttpResultSubscriber<List<IconsDetailsBean>>() {
            @Override
            protected void onSuccess(List<IconsDetailsBean> bean) {
                handleRefreshTitle(bean);
            }

            // Only the first icon's title is used. A null list, an empty list or a null first
            // element leaves the title as the empty string, so an attached view still gets a
            // showRefreshText call.
            protected void handleRefreshTitle(List<IconsDetailsBean> iconsDetailsBeans) {
                String title = "";
                if (iconsDetailsBeans != null && iconsDetailsBeans.size() > 0) {
                    IconsDetailsBean iconsDetailsBean = iconsDetailsBeans.get(0);
                    if (iconsDetailsBean != null) {
                        title = iconsDetailsBean.getTitle();
                        LogUtil.log("刷新", "onSuccess: " + title);
                    }
                }
                if (getMvpView() != null) {
                    getMvpView().showRefreshText(title);
                }
            }
        });
    }

    /**
     * Model callback: the refresh list goes into the fourth slot of an otherwise null entity, and
     * priory is passed on to the view unchanged.
     */
    @Override
    public void showRefreshList(List<ProductDetailsBean> refreshList, int priory) {
        if (getMvpView() != null) {
            getMvpView().showRecommend(new StoreRecommendEntity(null, null, null, refreshList), priory);
        }
    }

    @Override
    public void loadTypeCount() {
        if (model == null) {
            return;
        }
        // The reply is routed to a handler with an empty body, so this request has no effect on
        // the view or on stored state.
        model.fetchMessageCount(new HttpResultSubscriber<TypeCount>() {
            @Override
            protected void onSuccess(TypeCount bean) {
                handleTypeCount(bean);
            }

            protected void handleTypeCount(TypeCount typeCount) {
                // 结果暂不使用
            }
        });

    }

    /**
     * Limit on consecutive 403 replies before the cart count request stops retrying.
     */
    private final static int maxRetryCount = 5;
    /**
     * Instance field shared by every loadCartCount call and its retries. It is reset to 0 on a 200
     * reply and when the limit is reached.
     */
    private int retryCount = 0;

    @Override
    public void loadCartCount() {
        if (model == null) {
            return;
        }
        LogUtil.log(logTag, "getCartCountP: 进来了");
        model.fetchCartCount(new HttpResultSubscriber<TypeCount>() {
            @Override
            protected void onSuccess(TypeCount bean) {
                handleCartCount(bean);
            }

            // Example: five 403 replies in a row raise the counter to 1 through 4, and each of
            // those starts a new request. The fifth reaches 5, resets the counter and returns
            // without calling the view. A 200 reply with a non-null first detail shows its count
            // and link. Any other code, or a 200 with no details, falls through to a null count. A
            // null reply or null meta does nothing.
            protected void handleCartCount(TypeCount cartCount) {
                if (cartCount != null && cartCount.meta != null) {
                    if (cartCount.meta.code != null && cartCount.meta.code == 200) {
                        retryCount = 0;
                        List<TypeCountDetail> detail = cartCount.detail;
                        if (detail != null && detail.size() > 0) {
                            TypeCountDetail typeCountDetail = cartCount.detail.get(0);
                            if (typeCountDetail != null) {
                                Long count = typeCountDetail.count;
                                String link = typeCountDetail.link;
                                LogUtil.log(logTag, "getCartCountP: 进来了:" + count);
                                if (getMvpView() != null) {
                                    getMvpView().showCartCount(count, link);
                                }
                                return;
                            }
                        }
                    } else if (cartCount.meta.code != null && cartCount.meta.code == 403) {
                        // After this call, the next lines check the counter against the limit.
                        // Below the limit, a fresh request starts at once, and control then falls
                        // through, so the view is also given a null count for this reply.
                        retryCount++;
                        LogUtil.log(logTag, "getCartCountP: 进来了,重复请求:" + retryCount);
                        if (retryCount >= maxRetryCount) {
                            retryCount = 0;
                            return;
                        }
                        // 实现重试机制
                        loadCartCount();
                    }

                    if (getMvpView() != null) {
                        getMvpView().showCartCount(null, null);
                    }
                }
            }
        });
    }

    @Override
    public void loadIcons() {
        if (model == null) {
            return;
        }
        model.fetchPopupMenu(new HttpResultSubscriber<List<IconsDetailsBean>>() {
            @Override
            protected void onSuccess(List<IconsDetailsBean> bean) {
                handleIconList(bean);
            }

            // Only the base handling runs on failure; the view is not told, so it keeps whatever
            // icons it already shows.
            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
            }

            protected void handleIconList(List<IconsDetailsBean> iconsDetailsBeans) {
                if (getMvpView() != null) {
                    getMvpView().showIcons(iconsDetailsBeans);
                }
            }
        });
    }

    @Override
    public void loadIconLinks() {
        if (null == model) {
            return;
        }
        model.fetchCartLinks(new HttpResultSubscriber<List<IconsDetailsBean>>() {
            // Per-request fields of this subscriber; each loadIconLinks call builds a new one, so
            // values never carry over between calls.
            private String clickUrl;
            private String url;
            private String link;

            @Override
            protected void onSuccess(List<IconsDetailsBean> bean) {
                handleCartLinks(bean);
            }

            protected void handleCartLinks(List<IconsDetailsBean> iconsDetailsBeans) {
                if (iconsDetailsBeans != null) {
                    // Each pass overwrites the three fields, so only the last element's values
                    // survive. An empty list leaves all three null, which leads to the else branch
                    // with a null link.
                    for (int i = 0; i < iconsDetailsBeans.size(); i++) {
                        clickUrl = iconsDetailsBeans.get(i).getClickUrl();
                        url = iconsDetailsBeans.get(i).getUrl();
                        link = iconsDetailsBeans.get(i).getLink();
                    }
                    // The view only gets images directly when all three strings are non-empty and
                    // either image URL names a GIF. Otherwise the model is asked for animation
                    // images and the view is not called here. If any of the three is empty, the
                    // view gets null images together with the possibly null link.
                    if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(clickUrl)) {
                        //获取到gif动画图片

                        if (url.contains(".gif") || clickUrl.contains(".gif")) {
                            if (getMvpView() != null) {
                                getMvpView().showCartLinks(url, clickUrl, link);
                            }
                        } else {
                            //请求网络动画图片
                            model.requestAnimationImages();
                        }
                    } else if (getMvpView() != null) {
                        getMvpView().showCartLinks(null, null, link);
                    }
                }
            }
        });
    }

    @Override
    public void loadSwitchState() {
        if (model == null) {
            return;
        }
        model.fetchSwitchState(new HttpResultSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean bean) {
                handleSwitch(bean);
            }

            // The global debug flag is written only when a view is attached. If no view is
            // attached, Constants.debugFlag keeps its previous value.
            protected void handleSwitch(Boolean result) {
                if (getMvpView() != null) {
                    Constants.debugFlag = result;
                    getMvpView().showSwitchState(result);
                }
            }
        });
    }

    /**
     * Passes the user's oid to statistics; an empty oid is ignored. The reply is dereferenced
     * directly, so a non-null UserInfo is expected.
     */
    public void reportUserInfo() {
        if (model == null) {
            return;
        }
        model.fetchUserInfo(new HttpResultSubscriber<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo bean) {
                handleUserInfo(bean);
            }

            protected void handleUserInfo(UserInfo userInfo) {
                String oid = userInfo.oid;
                if (!TextUtils.isEmpty(oid)) {
                    StatisticsUtil.setUserOid(oid);
                }
            }
        });
    }

    /**
     * Skips the request when no config key is set. Otherwise it hands the three GlobalParams
     * values to the model, which issues the request with no callback here.
     */
    public void loadGlobalConfig() {
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(GlobalParams.configKey)) {
            return;
        }
        model.requestGlobalConfig(GlobalParams.configKey, GlobalParams.configValue, GlobalParams.configExtra);
    }

    public void loadRsaKey() {
        if (model == null) {
            return;
        }
        model.fetchRsaKey(new HttpResultSubscriber<Switches>() {
            @Override
            protected void onSuccess(Switches bean) {
                handleRsaSwitches(bean);
            }

            // The RSA_KEY setting is written on every successful reply. It gets the first detail's
            // remark, or the "SENSORS_OFF" marker when details are null or empty, or when that
            // remark is empty.
            protected void handleRsaSwitches(Switches switches) {
                if (NullObjectUtil.isNullOrEmpty(switches.details) || TextUtils.isEmpty(switches.details.get(0).remark)) {
                    SpUtil.putString("RSA_KEY", "SENSORS_OFF");
                } else {
                    SpUtil.putString("RSA_KEY", switches.details.get(0).remark);
                }
            }
        });
    }

    public void loadHostDomains() {
        if (model == null) {
            return;
        }
        model.fetchHostDomains(new HttpResultSubscriber<Switches>() {
            @Override
            protected void onSuccess(Switches bean) {
                handleHostSwitches(bean);
            }

            // Acts only on a 200 code. The first detail's remark is split on commas and empty
            // pieces are dropped; for example "a,,b," becomes [a, b]. No details or an empty
            // remark passes a null list to HostDomainCenter.
            protected void handleHostSwitches(Switches switches) {
                LogUtil.log("devuser", switches.toString());
                if (switches.meta.code == 200) {
                    List<SwitchDetails> details = switches.details;
                    String domains = "";
                    if (details != null && details.size() > 0) {
                        domains = switches.details.get(0).remark;
                    }
                    List<String> hostDomainIdList = null;
                    if (!TextUtils.isEmpty(domains)) {
                        String[] domainArray = domains.split(",");
                        String value;
                        hostDomainIdList = new ArrayList<>();
                        for (int i = 0; i < domainArray.length; i++) {
                            value = domainArray[i];
                            if (!TextUtils.isEmpty(value)) {
                                hostDomainIdList.add(value);
                            }
                        }
                    }
                    HostDomainCenter.setHostDomainList(hostDomainIdList);
                }
            }
        });
    }

    public void loadRestrictedUrl() {
        if (model == null) {
            return;
        }
        model.fetchRestrictedUrl(new HttpResultSubscriber<Operation>() {
            @Override
            protected void onSuccess(Operation bean) {
                handleRestrictedUrl(bean);
            }

            // Only a non-empty msg overwrites the stored restricted URL; an empty one keeps the
            // previous value.
            protected void handleRestrictedUrl(Operation operation) {
                if (!TextUtils.isEmpty(operation.msg)) {
                    SpUtil.putString("key_restricted_url", operation.msg);
                }
            }
        });
    }

    public void loadWhiteList() {
        if (model == null) {
            return;
        }
        model.fetchWhiteList(new HttpResultSubscriber<Switches>() {
            @Override
            protected void onSuccess(Switches bean) {
                handleWhiteList(bean);
            }

            // Only the first detail's remark is used. If it is missing or empty, the previously
            // set white list stays in place.
            protected void handleWhiteList(Switches whiteList) {
                LogUtil.log(logTag, "WHITE LIST: " + whiteList.details);
                if (!NullObjectUtil.isNullOrEmpty(whiteList.details)
                        && !TextUtils.isEmpty(whiteList.details.get(0).remark)) {
                    HostDomainCenter.setWhiteList(whiteList.details.get(0).remark);
                }
            }
        });
    }

    @Override
    public void reloadModel() {
        if (model == null) {
            return;
        }
        model.reload();
    }

    @Override
    public void loadTitle() {
        if (model == null) {
            return;
        }
        model.fetchTitle(new HttpResultSubscriber<List<IconsDetailsBean>>() {
            @Override
            protected void onSuccess(List<IconsDetailsBean> bean) {
                handleTitle(bean);
            }

            // Same first-element rule as the refresh text: the view receives the empty string when
            // there is no usable title.
            protected void handleTitle(List<IconsDetailsBean> iconsDetailsBeans) {
                String title = "";
                if (iconsDetailsBeans != null && iconsDetailsBeans.size() > 0) {
                    IconsDetailsBean iconsDetailsBean = iconsDetailsBeans.get(0);
                    if (iconsDetailsBean != null) {
                        title = iconsDetailsBean.getTitle();
                    }
                }
                if (getMvpView() != null) {
                    getMvpView().showTitle(title);
                }
            }
        });
    }

    @Override
    public void loadSearchList() {
        if (model == null) {
            return;
        }
        model.fetchSearchList(new HttpResultSubscriber<List<IconsDetailsBean>>() {
            @Override
            protected void onSuccess(List<IconsDetailsBean> bean) {
                handleSearchList(bean);
            }

            // A null list skips the view entirely. An empty list is replaced by one placeholder
            // entry titled "搜一搜". A list longer than eight keeps indices 0 to 7, so 12 entries
            // become 8. A list of one to eight entries is copied as is. The view always gets a new
            // list, not the list passed in.
            protected void handleSearchList(List<IconsDetailsBean> searchList) {
                if (searchList == null) {
                    return;
                }
                if (getMvpView() != null) {
                    List<IconsDetailsBean> tempSearchList = new ArrayList<>();
                    if (searchList.size() == 0) {
                        IconsDetailsBean bean = new IconsDetailsBean();
                        bean.setTitle("搜一搜");
                        tempSearchList.add(bean);
                    } else if (searchList.size() > 8) {
                        for (int i = 0; i < searchList.size(); i++) {
                            if (i <= 7) {
                                tempSearchList.add(searchList.get(i));
                            }
                        }
                    } else {
                        tempSearchList.addAll(searchList);
                    }
                    getMvpView().showSearchList(tempSearchList);
                }
            }
        });
    }

    @Override
    public void loadRecommend() {
        if (model == null) {
            return;
        }
        model.fetchRecommend(new HttpResultSubscriber<StoreRecommendEntity>() {
            @Override
            protected void onSuccess(StoreRecommendEntity bean) {
                handleEntity(bean);
            }

            // The failure is passed to the view. If the view's onError itself throws an Exception,
            // that second exception is passed to onError instead.
            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                try {
                    if (getMvpView() != null) {
                        getMvpView().onError(e);
                    }
                } catch (Exception e1) {
                    if (getMvpView() != null) {
                        getMvpView().onError(e1);
                    }
                }

            }

            // The full entity is shown with a fixed priority of 2, whereas the model callbacks
            // pass their own priory value.
            protected void handleEntity(StoreRecommendEntity entity) {
                LogUtil.log("StoreRecommendModel", "onSuccess: " + Thread.currentThread());
                if (getMvpView() != null) {
                    getMvpView().showRecommend(entity, 2);
                }
            }
        });
    }

    /**
     * Model callback: icons fill the third slot of the entity, and the other slots stay null.
     */
    @Override
    public void showIconList(List<IconsDetailsBean> icons, int priory) {
        if (getMvpView() != null) {
            getMvpView().showRecommend(new StoreRecommendEntity(null, null, icons, null), priory);
        }
    }

    /**
     * Model callback: type icons fill the second slot.
     */
    @Override
    public void showTypeIcons(List<IconsDetailsBean> type, int priory) {
        if (getMvpView() != null) {
            getMvpView().showRecommend(new StoreRecommendEntity(null, type, null, null), priory);
        }
    }

    /**
     * Model callback: banners fill the first slot.
     */
    @Override
    public void showBanners(List<BannerDetailsBean> banners, int priory) {
        if (getMvpView() != null) {
            getMvpView().showRecommend(new StoreRecommendEntity(banners, null, null, null), priory);
        }
    }


    /**
     * Records a click on a labelled icon in the local database on an io-scheduler thread; icons
     * without labels return early. The Observable is subscribed without an observer and never
     * emits, so it runs only for the write it performs. The icon's id is used as the row key.
     */
    public void recordIconClick(final IconsDetailsBean icon) {
        if (null == icon || null == icon.getLabelDetailss()
                || null == icon.getLabelDetailss() || icon.getLabelDetailss().size() <= 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                final AbstractDao dao = DaoManager.getDaoSession(ContextGetter.getContext()).getIconsLabelsEntityDao();
                // A null id or missing DAO skips the write entirely.
                if (dao != null && icon.getId() != null) {
                    IconsLabelsEntity iconEntity = (IconsLabelsEntity) dao.load(icon.getId());
                    if (iconEntity != null) {
                        IconsLabelsBean bean = iconEntity.getMIconsLabelsBeans();
                        IconsLabelsBean newLabel = icon.getLabelDetailss().get(0);
                        // Example: a stored click time of 1000 against a first label begin time of
                        // 2000 is replaced with the current time. A stored 3000 is left as is. A
                        // null time on either side also skips the update.
                        if (bean.getClikdTime() != null && newLabel.getBeginTime() != null
                                && bean.getClikdTime() < newLabel.getBeginTime()) {
                            // 上次点击早于标签开始时间时，更新点击时间
                            bean.setClikdTime(System.currentTimeMillis());
                            // The update uses a new entity carrying the loaded row's id and the
                            // modified label bean.
                            IconsLabelsEntity entity = new IconsLabelsEntity();
                            entity.setMIconsLabelsBeans(bean);
                            entity.setId(iconEntity.getId());
                            dao.update(entity);
                        }
                    } else {
                        // First click on this icon: a new row is inserted with the current time as
                        // its click time.
                        IconsLabelsBean bean = new IconsLabelsBean();
                        bean.setClikdTime(System.currentTimeMillis());
                        IconsLabelsEntity iconsEntity = new IconsLabelsEntity();
                        iconsEntity.setId(icon.getId());
                        iconsEntity.setMIconsLabelsBeans(bean);
                        dao.insert(iconsEntity);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Model callback relayed to the view unchanged.
     */
    @Override
    public void showExtras(Map<String, Object> extras) {
        if (getMvpView() != null) {
            getMvpView().showExtras(extras);
        }
    }

    /**
     * Model callback relayed to the view unchanged.
     */
    @Override
    public void showProduct(ProductDetailsBean product) {
        if (getMvpView() != null) {
            getMvpView().showProduct(product);
        }
    }

    /**
     * Same guard as the recommend failure path: an Exception thrown by the view's onError is
     * passed back to onError.
     */
    @Override
    public void showError(Throwable throwable) {
        try {
            if (getMvpView() != null) {
                getMvpView().onError(throwable);
            }
        } catch (Exception e) {
            if (getMvpView() != null) {
                getMvpView().onError(e);
            }
        }
    }

    /**
     * The priory argument is not used; only the banner list reaches the view.
     */
    @Override
    public void showBannerList(List<BannerDetailsBean> banners, int priory) {
        if (getMvpView() != null) {
            getMvpView().showBannerList(banners);
        }
    }

    @Override
    public void showDetailMap(Map<String, Object> objectMap) {
        if (getMvpView() != null) {
            getMvpView().showDetailMap(objectMap);
        }
    }

    /**
     * Top-announce callback from the model, relayed unchanged.
     */
    @Override
    public void showAnnounce(String version, BannerDetails details, boolean cacheDetail) {
        if (getMvpView() != null) {
            getMvpView().showAnnounce(version, details, cacheDetail);
        }
    }

    /**
     * Picks the download route from the URL. One containing ".gif" is handed to the model together
     * with the details and needShow, and nothing here reports the result. Any other URL is fetched
     * as a Bitmap and passed to the view with the same details and needShow. If that fetch fails,
     * the view gets nulls and false.
     */
    private void downloadAnnounce(BannerDetails details, boolean needShow) {
        if(model == null) {
            return;
        }
        String url = details.url;
        if (url.contains(".gif")) {
            LogUtil.log(logTag, "downloadAnnounceImg: " + url);
            model.downloadGifAnnounce(url, details, needShow);
        } else {
            model.downloadBitmap(url, new HttpResultSubscriber<Bitmap>() {
                @Override
                protected void onSuccess(Bitmap bean) {
                    handleBitmap(bean);
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        getMvpView().showAnnounceImage(null, null, false);
                    }
                }

                protected void handleBitmap(Bitmap bitmap) {
                    if (getMvpView() != null) {
                        getMvpView().showAnnounceImage(details, bitmap, needShow);
                    }
                }
            });
        }
    }


    @Override
    public void loadBanners(boolean cacheDetail) {
        if (model == null) {
            return;
        }
        model.fetchBanners(new HttpResultSubscriber<Map<String, Banners>>() {
            @Override
            protected void onSuccess(Map<String, Banners> bean) {
                handleBanners(bean);
            }

            // Each key is handled in the map's iteration order. "new_user" downloads its first
            // detail with needShow true, and "announce" downloads its first detail with false. Any
            // other key sends showAnnounce(null, null, false) to the view. A map holding both
            // known keys starts two downloads, and an empty map sends the same null announce.
            protected void handleBanners(Map<String, Banners> bannersMap) {
                if (bannersMap.keySet().size() > 0) {
                    for (String key : bannersMap.keySet()) {
                        // Downloads start only while a view is attached, since their results are
                        // delivered to the view.
                        if ("new_user".equals(key)) {
                            Banners newUser = bannersMap.get(key);
                            List<BannerDetails> details = newUser.details;
                            if (details != null && details.size() > 0) {
                                BannerDetails details1 = null;
                                if (newUser.details.get(0) != null) {
                                    details1 = newUser.details.get(0);
                                }
                                if (details1 != null) {
                                    if (getMvpView() != null) {
                                        downloadAnnounce(details1, true);
                                    }
                                }
                            }
                        } else if ("announce".equals(key)) {
                            Banners announce = bannersMap.get(key);
                            List<BannerDetails> details = announce.details;
                            if (details != null && details.size() > 0 && announce.details.get(0) != null) {
                                if (getMvpView() != null) {
                                    downloadAnnounce(announce.details.get(0), false);
                                }
                            }
                        } else {
                            if (getMvpView() != null) {
                                getMvpView().showAnnounce(null, null, false);
                            }
                        }
                    }
                } else {
                    if (getMvpView() != null) {
                        getMvpView().showAnnounce(null, null, false);
                    }
                }
            }

        }, cacheDetail);
    }

    /**
     * Hands the banner details to the model; nothing comes back to this presenter.
     */
    @Override
    public void submitBanner(BannerDetails details) {
        if (model == null) {
            return;
        }
        model.submitBanner(details);
    }
}
